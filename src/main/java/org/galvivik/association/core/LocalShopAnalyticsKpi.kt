/*
 * Carries an immutable, flat set of shop analytics figures (counts, amounts, rates and stock
 * tallies) without computing any of them.
 */
package org.galvivik.association.core

/**
 * Averages and rates are Double and the margin flag is Boolean; every other figure is Int.
 */
data class LocalShopAnalyticsKpi(
    val orderCount: Int,
    val paidOrderCount: Int,
    val completedOrderCount: Int,
    val refundedOrderCount: Int,
    val salesQuantity: Int,
    val revenueAmount: Int,
    val averageOrderAmount: Double,
    val completionRate: Double,
    val refundRate: Double,
    val productCount: Int,
    val onSaleProductCount: Int,
    val lowStockProductCount: Int,
    val grossMarginAvailable: Boolean,
)
