/*
 * Wraps the client's work-log parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseWorkLogParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseWorkLogSummary {
  override fun invoke(item: JSONObject): EnterpriseWorkLogSummary = client.parseEnterpriseWorkLog(item)
}
