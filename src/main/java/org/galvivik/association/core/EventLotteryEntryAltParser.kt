/*
 * Maps one JSONObject to an EventLotteryEntry through the client's parseEventLotteryEntry,
 * identical to EventLotteryEntryParser.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EventLotteryEntryAltParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EventLotteryEntry {
    override fun invoke(item: JSONObject): EventLotteryEntry = client.parseEventLotteryEntry(item)
}
