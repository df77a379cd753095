/*
 * Wraps the client's opportunity parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseOpportunityParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseOpportunitySummary {
  override fun invoke(item: JSONObject): EnterpriseOpportunitySummary = client.parseEnterpriseOpportunity(item)
}
