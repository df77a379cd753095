/*
 * Carries one local shop product listing as a flat, read-only record.
 */
package org.galvivik.association.core

/**
 * Price and stock are kept exactly as passed, with no range check.
 */
data class LocalShopProductSummary(
    val id: String,
    val shopId: String,
    val shopName: String,
    val name: String,
    val category: String,
    val brand: String,
    val unit: String,
    val price: Int,
    val stock: Int,
    val pickupMode: String,
    val description: String,
    val status: String,
    val updatedAt: String,
)
