/*
 * Sends a supplier's shipping template draft to the server as a JSON POST, either creating or
 * updating it depending on the draft id, then parses the reply into a summary. The request and
 * parsing run on the IO dispatcher, so a caller's coroutine on another dispatcher is not blocked.
 */
package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun AssociationApiClient.saveShippingTemplate(draft: ShippingTemplateDraft, token: String): ShippingTemplateSummary =
    withContext(Dispatchers.IO) {
        // A blank id creates a new template for the supplier; otherwise the existing one is updated.
        val path = if (draft.id.isBlank()) {
            "/api/v1/commerce/suppliers/${draft.supplierId}/shipping-templates"
        } else {
            "/api/v1/commerce/shipping-templates/${draft.id}/update"
        }
        // Both create and update send the full set of fields; remoteRegions becomes a JSON array
        // and operator is always the same fixed label.
        val response = request(
            path,
            "POST",
            JSONObject()
                .put("name", draft.name)
                .put("chargeMode", draft.chargeMode)
                .put("baseFee", draft.baseFee)
                .put("baseWeightGrams", draft.baseWeightGrams)
                .put("additionalWeightGrams", draft.additionalWeightGrams)
                .put("additionalWeightFee", draft.additionalWeightFee)
                .put("basePieces", draft.basePieces)
                .put("additionalPieceFee", draft.additionalPieceFee)
                .put("freeShippingThreshold", draft.freeShippingThreshold)
                .put("remoteRegions", JSONArray(draft.remoteRegions))
                .put("remoteSurcharge", draft.remoteSurcharge)
                .put("enabled", draft.enabled)
                .put("operator", "Android端供应商经营者")
                .toString(),
            token,
        )
        // The response body must be a JSON object; otherwise JSONObject throws JSONException,
        // which propagates to the caller.
        parseShippingTemplate(JSONObject(response))
    }
