/*
 * Deferred lookup of a member's active local shops: invoking it requests them with the bearer
 * token and parses the JSON array via OwnedLocalShopsParser.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import org.json.JSONArray

internal class OwnedLocalShopsRequest(
    private val memberId: String,
    private val client: AssociationApiClient,
    private val token: String
) : () -> List<LocalShopSummary> {
    override fun invoke(): List<LocalShopSummary> {
        // Encoding keeps characters such as & or = in memberId from splitting the query.
        val encodedMemberId = URLEncoder.encode(memberId, Charsets.UTF_8.name())
        val responseBody = client.request(
            "/api/v1/services/local-shops?memberId=$encodedMemberId&status=active",
            bearerToken = token
        )
        return with(client) { JSONArray(responseBody).toList(OwnedLocalShopsParser(client)) }
    }
}
