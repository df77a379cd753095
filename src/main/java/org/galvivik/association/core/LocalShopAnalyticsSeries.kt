/*
 * An immutable analytics series entry, named by key and label, with Int totals for orders,
 * quantity and amount.
 */
package org.galvivik.association.core

data class LocalShopAnalyticsSeries(
    val key: String,
    val label: String,
    val orders: Int,
    val quantity: Int,
    val amount: Int,
)
