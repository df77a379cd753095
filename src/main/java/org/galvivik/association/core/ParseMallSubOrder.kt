/*
 * Wraps the client's parseMallSubOrder as a function object producing MallSubOrderSummary,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMallSubOrder(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MallSubOrderSummary {
    override fun invoke(json: JSONObject): MallSubOrderSummary =
        receiver.parseMallSubOrder(json)
}
