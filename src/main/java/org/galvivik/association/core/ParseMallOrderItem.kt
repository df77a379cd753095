/*
 * Wraps the client's parseMallOrderItem as a function object producing MallOrderItemSummary,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMallOrderItem(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MallOrderItemSummary {
    override fun invoke(json: JSONObject): MallOrderItemSummary =
        receiver.parseMallOrderItem(json)
}
