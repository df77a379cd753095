/*
 * Immutable record of one product's stock count, its threshold and a restock hint.
 */
package org.galvivik.association.core

data class LocalShopStockAlert(
    val productId: String,
    val name: String,
    val category: String,
    val stock: Int,
    val threshold: Int,
    val restockHint: String,
)
