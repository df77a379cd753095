/*
 * Wraps a client so its parseSupplierPaymentBatch method can be passed as a
 * JSONObject-to-SupplierPaymentBatchSummary function.
 */
package org.galvivik.association.core

import org.json.JSONObject

private class SupplierPaymentBatchParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> SupplierPaymentBatchSummary {
    override fun invoke(json: JSONObject): SupplierPaymentBatchSummary = client.parseSupplierPaymentBatch(json)
}
