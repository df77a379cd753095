/*
 * Wraps the client's employee-invite parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseEmployeeInviteParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseEmployeeInviteSummary {
  override fun invoke(item: JSONObject): EnterpriseEmployeeInviteSummary = client.parseEnterpriseEmployeeInvite(item)
}
