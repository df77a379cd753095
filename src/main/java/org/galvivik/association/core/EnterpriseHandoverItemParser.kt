/*
 * Turns one JSONObject into an EnterpriseHandoverItemSummary by passing it to the client's
 * parseEnterpriseEmployeeHandoverItem.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseHandoverItemParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EnterpriseHandoverItemSummary {
    override fun invoke(json: JSONObject): EnterpriseHandoverItemSummary = client.parseEnterpriseEmployeeHandoverItem(json)
}
