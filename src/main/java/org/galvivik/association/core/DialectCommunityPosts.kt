/*
 * Lists a chapter's community posts under the fixed dialect topic, turning each array element into
 * a post summary and dropping content types that are not dialect types.
 */
package org.galvivik.association.core

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal suspend fun AssociationApiClient.dialectCommunityPosts(
    chapterCode: String,
    token: String,
): List<CommunityPostSummary> = withContext(Dispatchers.IO) {
    // Both query values are URL-encoded so that chapter codes and the non-ASCII topic survive in
    // the query string.
    val code = URLEncoder.encode(chapterCode, Charsets.UTF_8.name())
    JSONArray(
        request(
            "/api/v1/community/posts?chapterCode=$code&topic=${URLEncoder.encode("方言", Charsets.UTF_8.name())}",
            bearerToken = token,
        ),
    ).toList(CommunityPostParser(this@dialectCommunityPosts))
        // Only dialect audio and video posts are kept.
        .filter { it.contentType == "dialect_audio" || it.contentType == "dialect_video" }
}
