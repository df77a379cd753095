package org.galvivik.association.core

import org.json.JSONObject

/**
 * Wraps parseEnterpriseEmployeeHandover, which is distinct from the per-item handover parser.
 */
internal class EnterpriseEmployeeHandoverParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EnterpriseEmployeeHandoverSummary {
    override fun invoke(json: JSONObject): EnterpriseEmployeeHandoverSummary = client.parseEnterpriseEmployeeHandover(json)
}
