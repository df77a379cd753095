/*
 * Maps one JSONObject to a LocalShopAnalyticsSeries via the client's
 * parseLocalShopAnalyticsSeries, identical to LocalShopAnalyticsParser.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class LocalShopAnalyticsAltParser(
    private val client: AssociationApiClient
) : (JSONObject) -> LocalShopAnalyticsSeries {
    override fun invoke(json: JSONObject): LocalShopAnalyticsSeries = client.parseLocalShopAnalyticsSeries(json)
}
