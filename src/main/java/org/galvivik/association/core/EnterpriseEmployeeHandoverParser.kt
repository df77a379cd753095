/*
 * Wraps the client's employee-handover parsing as a function value that turns one JSON object into
 * a summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseEmployeeHandoverParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseEmployeeHandoverSummary {
  override fun invoke(item: JSONObject): EnterpriseEmployeeHandoverSummary = client.parseEnterpriseEmployeeHandover(item)
}
