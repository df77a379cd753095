package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun AssociationApiClient.advanceSkillOrder(
    orderId: String,
    action: String,
    note: String,
    token: String,
): SkillOrderSummary = withContext(Dispatchers.IO) {
    // "dispute" and "refund-request" send the trimmed note as "reason". Every other action sends
    // it as "evidenceNote".
    val body = JSONObject().apply {
        if (action == "dispute" || action == "refund-request") {
            put("reason", note.trim())
        } else {
            put("evidenceNote", note.trim())
        }
    }
    // The action string goes into the URL path unencoded.
    parseSkillOrder(
        JSONObject(request("/api/v1/services/skill-orders/$orderId/$action", "POST", body.toString(), token)),
    )
}
