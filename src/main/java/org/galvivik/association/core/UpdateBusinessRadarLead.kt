/*
 * Posts a new status for one lead of a business event and returns the updated lead parsed from the
 * server's reply.
 */
package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun AssociationApiClient.updateBusinessRadarLeadRequest(
    eventId: String,
    leadId: String,
    status: String,
    token: String,
): BusinessRadarLead = withContext(Dispatchers.IO) {
    // Only two exact status strings get their own note. Every other status, including unknown
    // ones, falls through to the default note.
    val note = when (status) {
        "已成交" -> "会后跟进确认形成商务合作意向。"
        "无效" -> "暂不匹配或对方无后续意向。"
        else -> "已完成首次联系，等待进一步推进。"
    }
    val response = request(
        "/api/v1/business-events/$eventId/radar-leads/$leadId/status",
        method = "POST",
        body = JSONObject()
            .put("status", status)
            .put("note", note)
            .put("nextActionAt", if (status == "已联系") "三日内二次跟进" else "")
            .toString(),
        bearerToken = token,
    )
    parseBusinessRadarLead(JSONObject(response))
}
