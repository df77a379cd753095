/*
 * Posts an empty JSON body to get a playback ticket for a media asset and returns its URL and
 * expiry.
 */
package org.galvivik.association.core

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun AssociationApiClient.fetchDialectPlaybackTicket(
    assetId: String,
    token: String,
): CommunityPlaybackTicket = withContext(Dispatchers.IO) {
    // URLEncoder form-encodes spaces as +, which a path would keep literally; so the id a b
    // becomes a%20b.
    val encodedAssetId = URLEncoder.encode(assetId, Charsets.UTF_8.name()).replace("+", "%20")
    val response = request(
        path = "/api/v1/community/media-assets/$encodedAssetId/playback-ticket",
        method = "POST",
        body = "{}",
        bearerToken = token,
    )
    val json = JSONObject(response)
    val playbackUrl = json.optString("playbackUrl").let { value ->
        if (value.startsWith("http://") || value.startsWith("https://")) {
            value
        } else {
            // Trimming trailing slashes means a base ending in / plus /m/1 gives only one slash.
            baseUrl.trimEnd('/') + value
        }
    }
    CommunityPlaybackTicket(
        playbackUrl = playbackUrl,
        expiresAt = json.optString("expiresAt"),
    )
}
