/*
 * Pairs a dues order with its ledger entry and finance ledger trace.
 */
package org.galvivik.association.core

data class MemberDuesReceipt(
    val order: MemberDuesOrder,
    val ledger: LedgerEntry,
    val trace: FinanceLedgerTrace,
)
