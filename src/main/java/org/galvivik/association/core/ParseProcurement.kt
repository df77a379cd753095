/*
 * Wraps the client's parseProcurement as a JSONObject-to-ProcurementSummary function object,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseProcurement(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> ProcurementSummary {
    override fun invoke(json: JSONObject): ProcurementSummary =
        receiver.parseProcurement(json)
}
