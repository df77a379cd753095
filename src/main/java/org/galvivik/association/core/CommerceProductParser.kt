/*
 * Exposes the client's product parsing as a function from JSONObject to product summary, so it can
 * be passed as a value.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class CommerceProductParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> CommerceProductSummary {
    override fun invoke(json: JSONObject): CommerceProductSummary = client.parseCommerceProduct(json)
}
