/*
 * Immutable record of one member's entry in an event prize draw, with its shake count.
 */
package org.galvivik.association.core

/**
 * Timestamps stay raw strings and are not validated here.
 */
data class EventLotteryEntry(
    val id: String,
    val eventId: String,
    val prizeId: String,
    val memberId: String,
    val memberName: String,
    val shakeCount: Int,
    val joinedAt: String,
    val lastShakenAt: String,
)
