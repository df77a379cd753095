/*
 * Immutable value holding a supplier's shipping template settings: charge mode, base and
 * additional weight fees, piece fees, free-shipping threshold, remote regions and surcharge, and
 * an enabled flag; only the id has a default.
 */
package org.galvivik.association.core

data class ShippingTemplateDraft(
    val id: String = "",
    val supplierId: String,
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
