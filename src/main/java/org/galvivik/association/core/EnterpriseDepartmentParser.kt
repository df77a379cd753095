/*
 * Wraps the client's department parsing as a function value that turns one JSON object into a
 * summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseDepartmentParser(private val client: AssociationApiClient) : (JSONObject) -> EnterpriseDepartmentSummary {
  override fun invoke(item: JSONObject): EnterpriseDepartmentSummary = client.parseEnterpriseDepartment(item)
}
