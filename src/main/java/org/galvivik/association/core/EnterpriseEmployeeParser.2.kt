package org.galvivik.association.core

import org.json.JSONObject

/**
 * Wraps parseEnterpriseEmployee as a (JSONObject) -> EnterpriseEmployeeSummary function object.
 */
internal class EnterpriseEmployeeParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EnterpriseEmployeeSummary {
    override fun invoke(json: JSONObject): EnterpriseEmployeeSummary = client.parseEnterpriseEmployee(json)
}
