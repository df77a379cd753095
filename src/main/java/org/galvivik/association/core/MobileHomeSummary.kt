/*
 * Holds five plain Int counters, and nothing here checks that they are non-negative.
 */
package org.galvivik.association.core

data class MobileHomeSummary(
    val verifiedMembers: Int,
    val upcomingEvents: Int,
    val publicLedgerEntries: Int,
    val unreadNotifications: Int,
    val unreadMessages: Int,
)
