/*
 * Bundles supplier statements, recoveries, a reconciliation summary, invoices keyed by String, an
 * optional payout account and payment batches into one value, visible only within this file.
 */
package org.galvivik.association.core

private data class SupplierFinanceSnapshot(
    val statements: List<SupplierStatementSummary>,
    val recoveries: List<SupplierRecoverySummary>,
    val summary: SupplierReconciliationSummary,
    val invoices: Map<String, SupplierInvoiceSummary>,
    val payoutAccount: SupplierPayoutAccountSummary?,
    val paymentBatches: List<SupplierPaymentBatchSummary>,
)
