/*
 * Immutable record describing one local shop: its identity, chapter, location, contact details,
 * descriptive texts, whether pickup and delivery are enabled, and a status string.
 */
package org.galvivik.association.core

data class LocalShopSummary(
    val id: String,
    val name: String,
    val chapterCode: String,
    val chapterName: String,
    val category: String,
    val nature: String,
    val community: String,
    val address: String,
    val specialties: String,
    val mapIntro: String,
    val contact: String,
    val wechat: String,
    val description: String,
    val pickupEnabled: Boolean,
    val deliveryEnabled: Boolean,
    val status: String,
)
