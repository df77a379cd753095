/*
 * Wraps a client so its parseShippingTemplate method can be passed wherever a
 * JSONObject-to-ShippingTemplateSummary function is expected.
 */
package org.galvivik.association.core

import org.json.JSONObject

private class ShippingTemplateParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> ShippingTemplateSummary {
    override fun invoke(json: JSONObject): ShippingTemplateSummary = client.parseShippingTemplate(json)
}
