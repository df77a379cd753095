/*
 * Immutable value carrying one shipping estimate's region, goods, shipping and total amounts,
 * supplier count, remote flag and allocation breakdown.
 */
package org.galvivik.association.core

data class ShippingEstimateSummary(
    val deliveryRegion: String,
    val goodsAmount: Int,
    val shippingAmount: Int,
    val totalAmount: Int,
    val supplierCount: Int,
    val remote: Boolean,
    val allocations: List<ShippingAllocationSummary>
)
