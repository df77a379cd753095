/*
 * Wraps the client's parseProcurementPackagingDesign as a function object producing
 * ProcurementPackagingDesignSummary, passing each JSON object straight through.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseProcurementPackagingDesign(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> ProcurementPackagingDesignSummary {
    override fun invoke(json: JSONObject): ProcurementPackagingDesignSummary =
        receiver.parseProcurementPackagingDesign(json)
}
