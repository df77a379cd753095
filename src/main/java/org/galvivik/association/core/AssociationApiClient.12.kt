package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Suspend calls that post, update, read and fetch member reports, card exchanges,
// blocks, notifications and mobile event details, each run on the IO dispatcher.
class AssociationApiClient {
    /**
     * conversationId is always sent, so the field is present even when the caller gives no
     * conversation.
     */
    suspend fun followUpMemberReport(
        token: String,
        caseId: String,
        reason: String,
        evidenceNote: String,
        conversationId: String = ""
    ): RiskCase = withContext(Dispatchers.IO) {
        // The JSONObject constructor throws JSONException when the response text is not a JSON
        // object, so a malformed reply fails here before parseRiskCase runs.
        parseRiskCase(
            JSONObject(
                request(
                    path = "/api/v1/member-reports/$caseId/follow-up",
                    method = "POST",
                    body = JSONObject()
                        .put("reason", reason)
                        .put("evidenceNote", evidenceNote)
                        .put("conversationId", conversationId)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun requestMemberCardExchange(
        token: String,
        targetMemberId: String,
        note: String
    ): MemberCardExchange = withContext(Dispatchers.IO) {
        parseMemberCardExchange(
            JSONObject(
                request(
                    path = "/api/v1/member-card-exchanges",
                    method = "POST",
                    body = JSONObject()
                        .put("targetMemberId", targetMemberId)
                        .put("note", note)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    /**
     * accept picks the last path segment: true posts to ".../accept" and false to ".../reject".
     * Both send the same note-only body.
     */
    suspend fun decideMemberCardExchange(
        token: String,
        exchangeId: String,
        accept: Boolean,
        note: String
    ): MemberCardExchange = withContext(Dispatchers.IO) {
        parseMemberCardExchange(
            JSONObject(
                request(
                    path = "/api/v1/member-card-exchanges/$exchangeId/${if (accept) "accept" else "reject"}",
                    method = "POST",
                    body = JSONObject().put("note", note).toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun disconnectMemberCardExchange(
        token: String,
        exchangeId: String,
        note: String
    ): MemberCardExchange = withContext(Dispatchers.IO) {
        parseMemberCardExchange(
            JSONObject(
                request(
                    path = "/api/v1/member-card-exchanges/$exchangeId/disconnect",
                    method = "POST",
                    body = JSONObject().put("note", note).toString(),
                    bearerToken = token
                )
            )
        )
    }

    /**
     * Returns the raw response object rather than a parsed model. evidenceNote is a fixed string
     * here and never comes from the caller.
     */
    suspend fun reportMember(
        token: String,
        targetMemberId: String,
        conversationId: String,
        reason: String
    ): JSONObject = withContext(Dispatchers.IO) {
        JSONObject(
            request(
                path = "/api/v1/member-reports",
                method = "POST",
                body = JSONObject()
                    .put("targetMemberId", targetMemberId)
                    .put("conversationId", conversationId)
                    .put("reason", reason)
                    .put("evidenceNote", "移动端联络页面提交")
                    .toString(),
                bearerToken = token
            )
        )
    }

    suspend fun blockMember(
        token: String,
        blockedMemberId: String,
        reason: String
    ): JSONObject = withContext(Dispatchers.IO) {
        JSONObject(
            request(
                path = "/api/v1/member-blocks",
                method = "POST",
                body = JSONObject()
                    .put("blockedMemberId", blockedMemberId)
                    .put("reason", reason)
                    .toString(),
                bearerToken = token
            )
        )
    }

    suspend fun memberBlocks(token: String): List<MemberBlock> = withContext(Dispatchers.IO) {
        // The response must be a JSON array. Each element is parsed with parseMemberBlock, so an
        // empty array gives an empty list.
        JSONArray(request("/api/v1/member-blocks", bearerToken = token)).toList { parseMemberBlock(it) }
    }

    /**
     * The body is always an empty JSON object, "{}", since the call carries no fields.
     */
    suspend fun resolveMemberBlock(token: String, blockId: String): MemberBlock = withContext(Dispatchers.IO) {
        parseMemberBlock(
            JSONObject(
                request(
                    path = "/api/v1/member-blocks/$blockId/resolve",
                    method = "POST",
                    body = JSONObject().toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun readNotification(token: String, notificationId: String): MemberNotification = withContext(Dispatchers.IO) {
        // Unlike the other POST calls, no body argument is passed, so request's own body default
        // applies.
        parseNotification(JSONObject(request("/api/v1/member-notifications/$notificationId/read", "POST", bearerToken = token)))
    }

    suspend fun mobileEventDetail(token: String, eventId: String): MobileEventDetail = withContext(Dispatchers.IO) {
        parseMobileEventDetail(JSONObject(request("/api/v1/events/$eventId/mobile", bearerToken = token)))
    }

}
