/*
 * Wraps the client's parseServiceReview as a function object producing ServiceReviewSummary,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseServiceReview(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> ServiceReviewSummary {
    override fun invoke(json: JSONObject): ServiceReviewSummary =
        receiver.parseServiceReview(json)
}
