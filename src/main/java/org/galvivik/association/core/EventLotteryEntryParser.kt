/*
 * Wraps the client's parseEventLotteryEntry as a function value mapping one JSONObject to an
 * EventLotteryEntry.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EventLotteryEntryParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EventLotteryEntry {
    override fun invoke(item: JSONObject): EventLotteryEntry = client.parseEventLotteryEntry(item)
}
