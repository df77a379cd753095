/*
 * Moves a mall after-sale case through its steps by posting one action to the commerce API and
 * returning the updated case. The action's name picks both the endpoint and which of its fields go
 * into the JSON body. The request runs on the IO dispatcher, and its reply is parsed into a
 * summary.
 */
package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun AssociationApiClient.advanceMallAfterSale(
    action: MallAfterSaleAction,
    token: String,
): MallAfterSaleSummary = withContext(Dispatchers.IO) {
    // The matching branch fills this shared body; refund and refund_query add nothing, so they
    // post the empty object {}.
    val body = JSONObject()
    // An unknown action name throws IllegalStateException here, before any request is sent.
    val path = when (action.action) {
        "create" -> {
            // Creation is addressed by sub-order id rather than after-sale id, and each requested
            // item becomes an object holding only productId and quantity.
            body.put("type", action.type)
                .put("reason", action.reason)
                .put("evidenceNote", action.evidenceNote)
                .put("includeShipping", action.includeShipping)
                .put(
                    "items",
                    JSONArray(
                        action.items.map { item ->
                            JSONObject()
                                .put("productId", item.productId)
                                .put("quantity", item.quantity)
                        },
                    ),
                )
            "/api/v1/commerce/sub-orders/${action.subOrderId}/after-sales"
        }
        "review" -> {
            body.put("approved", action.approved)
                .put("note", action.note)
                .put("returnContactName", action.returnContactName)
                .put("returnPhone", action.returnPhone)
                .put("returnAddress", action.returnAddress)
                .put("returnWindowDays", action.returnWindowDays)
            "/api/v1/commerce/after-sales/${action.id}/review"
        }
        "refund" -> "/api/v1/commerce/after-sales/${action.id}/refund"
        "refund_query" -> "/api/v1/commerce/after-sales/${action.id}/refund-query"
        "return" -> {
            body.put("carrier", action.carrier).put("trackingNo", action.trackingNo)
            "/api/v1/commerce/after-sales/${action.id}/return-shipment"
        }
        "receive" -> {
            body.put("note", action.note)
            "/api/v1/commerce/after-sales/${action.id}/receive"
        }
        "dispute" -> {
            body.put("reason", action.reason).put("evidenceNote", action.evidenceNote)
            "/api/v1/commerce/after-sales/${action.id}/dispute"
        }
        "arbitrate" -> {
            body.put("decision", action.decision).put("note", action.note)
            "/api/v1/commerce/after-sales/${action.id}/arbitrate"
        }
        else -> error("unsupported mall after-sale action")
    }
    // The reply must be a JSON object, or the JSONObject constructor throws.
    parseMallAfterSale(JSONObject(request(path, "POST", body.toString(), token)))
}
