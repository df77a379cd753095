/*
 * Holds one supplier's shipping template as plain values: a charge mode, base and additional
 * weight or piece fees, a free-shipping threshold, remote-region surcharge and an enabled flag.
 */
package org.galvivik.association.core

data class ShippingTemplateSummary(
    val id: String,
    val supplierId: String,
    val supplierName: String,
    val name: String,
    val chargeMode: String,
    val baseFee: Int,
    val baseWeightGrams: Int,
    val additionalWeightGrams: Int,
    val additionalWeightFee: Int,
    val basePieces: Int,
    val additionalPieceFee: Int,
    val freeShippingThreshold: Int,
    val remoteRegions: List<String>,
    val remoteSurcharge: Int,
    val enabled: Boolean
)
