/*
 * Holds one after-sale case as a flat record of val properties: the order and buyer, the supplier,
 * the return shipment, refund progress, risk and dispute details, the arbitration outcome and the
 * affected items.
 */
package org.galvivik.association.core

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, items included,
 * so two summaries are equal only when all fields and list elements match; amounts are Int and
 * timestamps are unparsed strings.
 */
data class MallAfterSaleSummary(
    val id: String,
    val orderId: String,
    val subOrderId: String,
    val buyerMemberId: String,
    val buyerName: String,
    val supplierId: String,
    val supplierName: String,
    val chapterCode: String,
    val type: String,
    val status: String,
    val reason: String,
    val reviewNote: String,
    val returnContactName: String,
    val returnPhone: String,
    val returnAddress: String,
    val returnDeadlineAt: String,
    val returnCarrier: String,
    val returnTrackingNo: String,
    val refundAmount: Int,
    val supplierPayableDeduction: Int,
    val recoveryAmount: Int,
    val recoveryId: String,
    val refundProvider: String,
    val refundId: String,
    val refundStatus: String,
    val refundTransactionNo: String,
    val refundFailureReason: String,
    val refundLastQueriedAt: String,
    val riskCaseId: String,
    val disputeReason: String,
    val disputeOpenedByName: String,
    val arbitrationDecision: String,
    val arbitrationNote: String,
    val arbitratedBy: String,
    val closedReason: String,
    val items: List<MallAfterSaleItemSummary>,
    val updatedAt: String,
)
