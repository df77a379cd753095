/*
 * Immutable snapshot of one member for display as a card, bundling profile details, supply and
 * demand tags, check-in state, distance, a match score with reasons, and whether contact is
 * unlocked.
 */
package org.galvivik.association.core

data class BusinessRadarCard(
    val memberId: String,
    val memberName: String,
    val chapterName: String,
    val industry: String,
    val company: String,
    val phone: String,
    val supplyTags: List<String>,
    val demandTags: List<String>,
    val ticketType: String,
    val checkedIn: Boolean,
    val distanceM: Int,
    val matchScore: Int,
    val matchReasons: List<String>,
    val contactUnlocked: Boolean,
    val conversationId: String
)
