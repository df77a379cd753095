/*
 * Immutable value grouping an event page's headline, intro, agenda and sponsor text.
 */
package org.galvivik.association.core

data class BusinessEventPage(
    val headline: String,
    val intro: String,
    val agenda: String,
    val sponsorText: String,
)
