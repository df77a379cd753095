/*
 * Groups prizes, two entry lists, winners and a management flag into one immutable value.
 */
package org.galvivik.association.core

data class EventLotterySnapshot(
    val prizes: List<EventLotteryPrize>,
    val entries: List<EventLotteryEntry>,
    val myEntries: List<EventLotteryEntry>,
    val winners: List<EventLotteryWinner>,
    val canManage: Boolean,
)
