package org.galvivik.association.core

/** 批量付款分行结果（脱敏账号 / 支付通道交易号 / 错误原因）。 */
data class SupplierPaymentBatchItemSummary(
    val statementId: String,
    val supplierName: String,
    val amount: Int,
    val accountNoMasked: String,
    val status: String,
    val bankTransactionNo: String,
    val failureReason: String,
    val ledgerId: String,
)
