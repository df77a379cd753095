/*
 * Wraps the client's parseLocalShopAnalyticsSeries as a function value mapping one JSONObject to a
 * LocalShopAnalyticsSeries.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class LocalShopAnalyticsParser(
    private val client: AssociationApiClient
) : (JSONObject) -> LocalShopAnalyticsSeries {
    override fun invoke(json: JSONObject): LocalShopAnalyticsSeries = client.parseLocalShopAnalyticsSeries(json)
}
