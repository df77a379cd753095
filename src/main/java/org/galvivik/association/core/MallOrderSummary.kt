/*
 * Holds one mall order's buyer, amounts, payment and after-sale state as immutable values, nesting
 * its supplier sub-orders in subOrders.
 */
package org.galvivik.association.core

data class MallOrderSummary(
    val id: String,
    val buyerMemberId: String,
    val buyerName: String,
    val orderType: String,
    val goodsAmount: Int,
    val shippingAmount: Int,
    val totalAmount: Int,
    val status: String,
    val transactionNo: String,
    val afterSaleStatus: String,
    val refundedAmount: Int,
    val paidAt: String,
    val subOrders: List<MallSubOrderSummary>,
)
