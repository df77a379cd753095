/*
 * Maps one JSONObject to a LocalShopSummary through the client's parseLocalShopSummary for
 * OwnedLocalShopsRequest.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class OwnedLocalShopsParser(
    private val client: AssociationApiClient
) : (JSONObject) -> LocalShopSummary {
    override fun invoke(json: JSONObject): LocalShopSummary = client.parseLocalShopSummary(json)
}
