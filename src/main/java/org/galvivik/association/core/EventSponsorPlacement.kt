/*
 * Immutable snapshot of one sponsor placement for an event, carrying its materials and renewals as
 * lists, so data-class equality and copy compare and share those lists by element.
 */
package org.galvivik.association.core

data class EventSponsorPlacement(
    val id: String,
    val eventId: String,
    val companyName: String,
    val sponsorMemberId: String,
    val sponsorMemberName: String,
    val placementType: String,
    val displayTitle: String,
    val description: String,
    val logoUrl: String,
    val linkUrl: String,
    val amount: Int,
    val `public`: Boolean,
    val status: String,
    val displayOrder: Int,
    val rotationWeight: Int,
    val impressionCount: Long,
    val clickCount: Long,
    val financeLedgerId: String,
    val reviewNote: String,
    val displayStartsAt: String,
    val displayEndsAt: String,
    val expiredAt: String,
    val offlineReason: String,
    val materials: List<EventSponsorMaterial>,
    val renewals: List<EventSponsorRenewal>
)
