/*
 * Immutable per-supplier, per-chapter, per-period rollup of statement counts by status and
 * whole-number amounts, plus the unstatemented settlement count and payable amount, compared field
 * by field as a data class.
 */
package org.galvivik.association.core

data class SupplierReconciliationSummary(
    val supplierId: String,
    val supplierName: String,
    val chapterCode: String,
    val chapterName: String,
    val period: String,
    val statementCount: Int,
    val pendingConfirmationCount: Int,
    val disputedCount: Int,
    val pendingPaymentCount: Int,
    val paidCount: Int,
    val goodsAmount: Int,
    val shippingAmount: Int,
    val commissionAmount: Int,
    val finalPayableAmount: Int,
    val paidAmount: Int,
    val unstatementedSettlementCount: Int,
    val unstatementedPayableAmount: Int
)
