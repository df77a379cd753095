/*
 * Wraps the client's employee-application parsing as a function value that turns one JSON object
 * into a summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseEmployeeApplicationParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseEmployeeApplicationSummary {
  override fun invoke(item: JSONObject): EnterpriseEmployeeApplicationSummary = client.parseEnterpriseEmployeeApplication(item)
}
