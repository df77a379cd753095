/*
 * Bundles one event with its page, tickets, sponsors, registrations, lottery and radar snapshots.
 */
package org.galvivik.association.core

/**
 * Attendees share the registration type, so only the list holding a record separates attendees
 * from registrations.
 */
data class MobileEventDetail(
    val event: HomeEvent,
    val page: BusinessEventPage,
    val tickets: List<EventTicketOption>,
    val sponsorPlacements: List<EventSponsorPlacement>,
    val registrations: List<EventRegistration>,
    val attendees: List<EventRegistration>,
    val lottery: EventLotterySnapshot,
    val radar: BusinessRadarSnapshot,
    val canManage: Boolean
)
