/*
 * Wraps the client's employee parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseEmployeeParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseEmployeeSummary {
  override fun invoke(item: JSONObject): EnterpriseEmployeeSummary = client.parseEnterpriseEmployee(item)
}
