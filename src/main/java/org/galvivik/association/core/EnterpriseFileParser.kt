/*
 * Wraps the client's file parsing as a function value that turns one JSON object into a summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseFileParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseFileSummary {
  override fun invoke(item: JSONObject): EnterpriseFileSummary = client.parseEnterpriseFile(item)
}
