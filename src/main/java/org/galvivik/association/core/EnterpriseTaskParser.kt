/*
 * Wraps the client's task parsing as a function value that turns one JSON object into a summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseTaskParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseTaskSummary {
  override fun invoke(item: JSONObject): EnterpriseTaskSummary = client.parseEnterpriseTask(item)
}
