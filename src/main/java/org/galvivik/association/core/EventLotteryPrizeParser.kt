/*
 * Wraps the client's parseEventLotteryPrize as a function mapping one JSONObject to an
 * EventLotteryPrize.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EventLotteryPrizeParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EventLotteryPrize {
    override fun invoke(item: JSONObject): EventLotteryPrize = client.parseEventLotteryPrize(item)
}
