/*
 * Holds one product's summary: its supplier id and name, category, unit, integer price, stock and
 * weight, a shipping template id and a status string.
 */
package org.galvivik.association.core

data class CommerceProductSummary(
    val id: String,
    val supplierId: String,
    val supplierName: String,
    val name: String,
    val category: String,
    val unit: String,
    val price: Int,
    val stock: Int,
    val weightGrams: Int,
    val shippingTemplateId: String,
    val status: String,
)
