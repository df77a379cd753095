/*
 * A priced order line with supplier fields; amount is stored as given, never computed here.
 */
package org.galvivik.association.core

data class MallOrderItemSummary(
    val productId: String,
    val productName: String,
    val supplierId: String,
    val supplierName: String,
    val unitPrice: Int,
    val quantity: Int,
    val amount: Int
)
