/*
 * Exposes the client's attendance rule parsing as a function value that maps a JSONObject to a
 * rule summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseAttendanceRuleParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> EnterpriseAttendanceRuleSummary {
    override fun invoke(json: JSONObject): EnterpriseAttendanceRuleSummary =
        client.parseEnterpriseAttendanceRule(json)
}
