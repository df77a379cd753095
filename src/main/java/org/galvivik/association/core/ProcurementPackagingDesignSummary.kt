/*
 * Holds one packaging design as an immutable value, covering box style, colours, logo placement,
 * tagline, finish and review state, with field-based equals, hashCode and copy from the data
 * class.
 */
package org.galvivik.association.core

/**
 * Every field is a non-null String except logoScale, and construction checks no value or format.
 */
data class ProcurementPackagingDesignSummary(
    val id: String,
    val procurementId: String,
    val orderId: String,
    val enterprise: String,
    val designName: String,
    val boxStyle: String,
    val baseColor: String,
    val accentColor: String,
    val logoPosition: String,
    val logoScale: Int,
    val tagline: String,
    val finish: String,
    val logoFileName: String,
    val logoUrl: String,
    val status: String,
    val reviewNote: String,
    val createdAt: String,
    val updatedAt: String,
)
