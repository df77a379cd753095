package org.galvivik.association.core

/** 发放批次。 */
data class SupplierPaymentBatchSummary(
    val id: String,
    val batchNo: String,
    val itemCount: Int,
    val totalAmount: Int,
    val provider: String,
    val providerBatchId: String,
    val status: String,
    val failureReason: String,
    val items: List<SupplierPaymentBatchItemSummary>,
    val createdAt: String,
)
