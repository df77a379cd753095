package org.galvivik.association.core

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Passing "all" for category or certification, or a blank district or keyword, means that filter
 * is left out. Any scope other than "all" or "nearby-…" adds no parameter.
 */
internal suspend fun AssociationApiClient.serviceDirectory(
        scope: String,
        category: String,
        district: String,
        certification: String,
        keyword: String,
        token: String?,
    ): List<ServiceListingSummary> = withContext(Dispatchers.IO) {
        val query = buildList {
            // "nearby-<km>" scopes carry the search radius; a blank radius falls back to 3 km.
            when {
                scope == "all" -> add("chapterCode" to "all")
                scope.startsWith("nearby-") -> {
                    add("scope" to "nearby")
                    // For example, "nearby-5" yields scope=nearby&radiusKm=5.
                    add("radiusKm" to scope.removePrefix("nearby-").ifBlank { "3" })
                }
            }
            category.takeIf { it != "all" }?.let { add("category" to it) }
            district.takeIf { it.isNotBlank() }?.let { add("district" to it.trim()) }
            certification.takeIf { it != "all" }?.let { add("certification" to it) }
            keyword.takeIf { it.isNotBlank() }?.let { add("q" to it.trim()) }
        }.joinToString("&") { (key, value) ->
            "$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
        }
        // With no filters, the path carries no trailing "?".
        val path = if (query.isBlank()) {
            "/api/v1/services/listings"
        } else {
            "/api/v1/services/listings?$query"
        }
        // The response must be a JSON array. Each element is parsed with parseServiceListing.
        JSONArray(request(path, bearerToken = token)).toList(ParseServiceListing(this@serviceDirectory))
    }
