/*
 * An immutable analytics row for one product: its identity, its category, and Int totals for
 * orders, quantity and amount.
 */
package org.galvivik.association.core

data class LocalShopAnalyticsProduct(
    val productId: String,
    val productName: String,
    val category: String,
    val orders: Int,
    val quantity: Int,
    val amount: Int,
)
