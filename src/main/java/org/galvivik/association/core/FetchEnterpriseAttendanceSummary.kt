/*
 * Fetches a tenant's attendance summary on the IO dispatcher with the bearer token and an optional
 * date range, then parses the JSON reply.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun AssociationApiClient.enterpriseAttendanceSummary(
  fromDate: String,
  toDate: String,
  tenantId: String,
  token: String,
): EnterpriseAttendanceSummary = withContext(Dispatchers.IO) {
  // Blank dates are left out of the query string.
  val query = listOf("from" to fromDate, "to" to toDate)
    .filter { it.second.isNotBlank() }
    .joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" }.let { if (it.isBlank()) "" else "?$it" }
  // With only toDate set, the path ends in ?to= and the encoded date; with both dates blank, it
  // ends at attendance-summary with no question mark.
  parseEnterpriseAttendanceSummary(JSONObject(request("/api/v1/enterprise/tenants/$tenantId/attendance-summary$query", bearerToken = token)))
}
