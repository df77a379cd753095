/*
 * Wraps the client's tenant parsing as a function value that turns one JSON object into a summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseTenantParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseTenantSummary {
  override fun invoke(item: JSONObject): EnterpriseTenantSummary = client.parseEnterpriseTenant(item)
}
