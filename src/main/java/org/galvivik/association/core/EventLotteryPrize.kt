/*
 * Immutable snapshot of one event lottery prize: draw settings, status, participant and winner
 * counts, and stage timestamps.
 */
package org.galvivik.association.core

/**
 * Counts and timestamps are carried as given, with no validation.
 */
data class EventLotteryPrize(
    val id: String,
    val eventId: String,
    val name: String,
    val description: String,
    val winnerCount: Int,
    val allowRepeat: Boolean,
    val status: String,
    val participantCount: Int,
    val activeWinnerCount: Int,
    val openedAt: String,
    val drawnAt: String,
    val completedAt: String,
)
