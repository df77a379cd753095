/*
 * Exposes the client's post parsing as a function value; the dialect post listing passes it to
 * toList.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class CommunityPostParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> CommunityPostSummary {
    override fun invoke(json: JSONObject): CommunityPostSummary = client.parseCommunityPost(json)
}
