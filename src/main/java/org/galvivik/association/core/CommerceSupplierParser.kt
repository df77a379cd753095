/*
 * Exposes the client's supplier parsing as a function from JSONObject to supplier summary, so it
 * can be passed as an argument.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class CommerceSupplierParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> CommerceSupplierSummary {
    override fun invoke(json: JSONObject): CommerceSupplierSummary = client.parseCommerceSupplier(json)
}
