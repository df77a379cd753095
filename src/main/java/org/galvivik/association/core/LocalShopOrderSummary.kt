/*
 * Carries one local shop order as a flat, read-only record with no behaviour of its own.
 */
package org.galvivik.association.core

/**
 * Equality and copy cover every field; totalAmount is stored as passed and is never computed here
 * from quantity, unitPrice and deliveryFee.
 */
data class LocalShopOrderSummary(
    val id: String,
    val batchId: String,
    val shopId: String,
    val shopName: String,
    val productId: String,
    val productName: String,
    val buyerMemberId: String,
    val buyerName: String,
    val fulfillment: String,
    val community: String,
    val address: String,
    val quantity: Int,
    val unitPrice: Int,
    val deliveryFee: Int,
    val totalAmount: Int,
    val contact: String,
    val status: String,
    val paymentStatus: String,
    val afterSaleStatus: String,
    val afterSaleReason: String,
    val createdAt: String,
    val updatedAt: String,
)
