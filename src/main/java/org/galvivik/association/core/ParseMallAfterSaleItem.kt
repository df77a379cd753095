/*
 * Wraps the client's parseMallAfterSaleItem as a function object producing
 * MallAfterSaleItemSummary, delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMallAfterSaleItem(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MallAfterSaleItemSummary {
    override fun invoke(json: JSONObject): MallAfterSaleItemSummary =
        receiver.parseMallAfterSaleItem(json)
}
