/*
 * Wraps the client's parseMobileMemberSummary as a JSONObject-to-MobileMemberSummary function
 * object, delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMobileMemberSummary(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MobileMemberSummary {
    override fun invoke(json: JSONObject): MobileMemberSummary =
        receiver.parseMobileMemberSummary(json)
}
