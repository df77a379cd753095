/*
 * Groups the radar cards, card exchanges, introductions and leads into one value of four read-only
 * lists.
 */
package org.galvivik.association.core

data class BusinessRadarSnapshot(
    val cards: List<BusinessRadarCard>,
    val exchanges: List<BusinessCardExchange>,
    val introductions: List<BusinessIntroduction>,
    val leads: List<BusinessRadarLead>,
)
