/*
 * Pairs one LedgerEntry with trace details, typed trace fields and related ledger entries.
 */
package org.galvivik.association.core

data class FinanceLedgerTrace(
    val ledger: LedgerEntry,
    val traceType: String,
    val traceTitle: String,
    val traceStatus: String,
    val traceFields: List<FinanceTraceField>,
    val relatedLedger: List<LedgerEntry>,
)
