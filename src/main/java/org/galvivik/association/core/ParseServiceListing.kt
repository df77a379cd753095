/*
 * Wraps the client's parseServiceListing as a function object producing ServiceListingSummary,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseServiceListing(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> ServiceListingSummary {
    override fun invoke(json: JSONObject): ServiceListingSummary =
        receiver.parseServiceListing(json)
}
