/*
 * Wraps the client's contract parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseContractParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseContractSummary {
  override fun invoke(item: JSONObject): EnterpriseContractSummary = client.parseEnterpriseContract(item)
}
