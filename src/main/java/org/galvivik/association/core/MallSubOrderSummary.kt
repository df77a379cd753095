/*
 * Holds one supplier's share of an order, with its own amounts, tracking number, after-sale state
 * and item list.
 */
package org.galvivik.association.core

data class MallSubOrderSummary(
    val id: String,
    val supplierId: String,
    val supplierName: String,
    val goodsAmount: Int,
    val shippingAmount: Int,
    val amount: Int,
    val status: String,
    val trackingNo: String,
    val afterSaleStatus: String,
    val refundedAmount: Int,
    val items: List<MallOrderItemSummary>,
)
