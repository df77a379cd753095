/*
 * Delegates to the same parseMobileMemberSummary as ParseMobileMemberSummary, so both function
 * objects give identical results.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMobileMemberSummaryAlt(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MobileMemberSummary {
    override fun invoke(json: JSONObject): MobileMemberSummary =
        receiver.parseMobileMemberSummary(json)
}
