/*
 * Immutable summary of one service listing, carrying member and chapter identity, category,
 * location with distance in kilometres, contact details with a visibility flag, certification
 * state, status and update time.
 */
package org.galvivik.association.core

data class ServiceListingSummary(
    val id: String,
    val memberId: String,
    val memberName: String,
    val chapterCode: String,
    val chapterName: String,
    val category: String,
    val title: String,
    val district: String,
    val locationLabel: String,
    val distanceKm: Double,
    val contact: String,
    val wechat: String,
    val contactVisible: Boolean,
    val description: String,
    val priceNote: String,
    val certified: Boolean,
    val certificationStatus: String,
    val certificationType: String,
    val status: String,
    val updatedAt: String,
)
