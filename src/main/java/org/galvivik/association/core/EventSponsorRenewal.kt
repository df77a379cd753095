/*
 * Immutable record of one sponsor renewal request; every field except additionalAmount is a
 * String.
 */
package org.galvivik.association.core

data class EventSponsorRenewal(
    val id: String,
    val requestedEndsAt: String,
    val additionalAmount: Int,
    val note: String,
    val status: String,
    val requesterMemberName: String,
    val reviewer: String,
    val financeLedgerId: String,
)
