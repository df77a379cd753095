/*
 * Wraps the client's parseEventSponsorPlacement as a JSONObject-to-EventSponsorPlacement function
 * object, delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseEventSponsorPlacement(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> EventSponsorPlacement {
    override fun invoke(json: JSONObject): EventSponsorPlacement =
        receiver.parseEventSponsorPlacement(json)
}
