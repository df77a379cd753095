/*
 * Carries one supplier's shipping result: the inputs (goods amount, weight, pieces), base charge,
 * remote surcharge, final amount, the two flags and the rule text.
 */
package org.galvivik.association.core

data class ShippingAllocationSummary(
    val supplierId: String,
    val supplierName: String,
    val templateName: String,
    val chargeMode: String,
    val goodsAmount: Int,
    val weightGrams: Int,
    val pieces: Int,
    val baseShippingAmount: Int,
    val remoteSurcharge: Int,
    val shippingAmount: Int,
    val freeShipping: Boolean,
    val remote: Boolean,
    val ruleDescription: String
)
