/*
 * One priced line whose amount is stored as given, not computed from price and quantity.
 */
package org.galvivik.association.core

data class MallAfterSaleItemSummary(
    val productId: String,
    val productName: String,
    val unitPrice: Int,
    val quantity: Int,
    val amount: Int
)
