/*
 * Passes one JSONObject to the client's parseEnterpriseEmployeeHandoverItem, yielding an
 * EnterpriseHandoverItemSummary, as EnterpriseHandoverItemParser also does.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseHandoverOverviewItemParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EnterpriseHandoverItemSummary {
    override fun invoke(json: JSONObject): EnterpriseHandoverItemSummary = client.parseEnterpriseEmployeeHandoverItem(json)
}
