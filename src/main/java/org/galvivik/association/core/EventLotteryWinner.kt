/*
 * Pairs prize and member ids with their names for one winner, keeping status and both times as
 * plain strings.
 */
package org.galvivik.association.core

data class EventLotteryWinner(
    val id: String,
    val eventId: String,
    val prizeId: String,
    val prizeName: String,
    val memberId: String,
    val memberName: String,
    val status: String,
    val drawnAt: String,
    val confirmedAt: String,
)
