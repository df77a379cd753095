/*
 * Wraps the client's parseEnterpriseAttendanceMemberSummary as a function value that turns one
 * JSONObject into an EnterpriseAttendanceMemberSummary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseAttendanceMemberParser(
    private val client: AssociationApiClient
) : (JSONObject) -> EnterpriseAttendanceMemberSummary {
    override fun invoke(json: JSONObject): EnterpriseAttendanceMemberSummary = client.parseEnterpriseAttendanceMemberSummary(json)
}
