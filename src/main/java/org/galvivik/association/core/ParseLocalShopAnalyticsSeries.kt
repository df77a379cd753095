/*
 * Wraps the client's parseLocalShopAnalyticsSeries as a JSONObject-to-LocalShopAnalyticsSeries
 * function object, passing each call straight through.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseLocalShopAnalyticsSeries(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> LocalShopAnalyticsSeries {
    override fun invoke(json: JSONObject): LocalShopAnalyticsSeries =
        receiver.parseLocalShopAnalyticsSeries(json)
}
