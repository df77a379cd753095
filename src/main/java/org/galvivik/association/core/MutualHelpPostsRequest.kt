/*
 * Deferred fetch of mutual help posts: invoking it builds an encoded query, requests it with the
 * bearer token and parses the returned JSON array via MutualHelpParser.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import org.json.JSONArray

internal class MutualHelpPostsRequest(
    private val chapterCode: String,
    private val scope: String,
    private val category: String,
    private val status: String,
    private val client: AssociationApiClient,
    private val token: String
) : () -> List<MutualHelpSummary> {
    override fun invoke(): List<MutualHelpSummary> {
        // A scope other than exactly "nearby" becomes "chapter" and radiusKm is fixed at 3; each
        // value is form-encoded, so a space becomes +.
        val query = listOf(
            "chapterCode" to chapterCode,
            "scope" to (scope.takeIf { it == "nearby" } ?: "chapter"),
            "radiusKm" to "3",
            "category" to category,
            "status" to status
        ).joinToString("&") { (key, value) ->
            "$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
        }
        val responseBody = client.request("/api/v1/services/help-posts?$query", bearerToken = token)
        return with(client) { JSONArray(responseBody).toList(MutualHelpParser(client)) }
    }
}
