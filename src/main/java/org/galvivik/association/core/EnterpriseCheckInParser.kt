/*
 * Wraps the client's check-in parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseCheckInParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseCheckInSummary {
  override fun invoke(item: JSONObject): EnterpriseCheckInSummary = client.parseEnterpriseCheckIn(item)
}
