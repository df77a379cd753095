/*
 * Wraps the client's parseBusinessCardExchange as a function value mapping one JSONObject to a
 * BusinessCardExchange.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class BusinessCardExchangeParser(
    private val client: AssociationApiClient
) : (JSONObject) -> BusinessCardExchange {
    override fun invoke(item: JSONObject): BusinessCardExchange = client.parseBusinessCardExchange(item)
}
