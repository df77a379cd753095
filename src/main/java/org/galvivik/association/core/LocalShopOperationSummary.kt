/*
 * Holds one shop's monthly figures: order counts by status and by pickup or delivery, money
 * amounts, and product stock counts.
 */
package org.galvivik.association.core

/**
 * Equality and hashing compare all nineteen fields, so summaries that differ only in month stay
 * distinct.
 */
data class LocalShopOperationSummary(
    val shopId: String,
    val shopName: String,
    val chapterCode: String,
    val chapterName: String,
    val month: String,
    val orderCount: Int,
    val paidOrderCount: Int,
    val pendingOrderCount: Int,
    val preparingOrderCount: Int,
    val completedOrderCount: Int,
    val refundedOrderCount: Int,
    val pickupOrderCount: Int,
    val deliveryOrderCount: Int,
    val revenueAmount: Int,
    val completedAmount: Int,
    val refundAmount: Int,
    val productCount: Int,
    val onSaleProductCount: Int,
    val lowStockProductCount: Int
)
