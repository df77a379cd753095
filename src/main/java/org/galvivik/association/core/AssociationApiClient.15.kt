package org.galvivik.association.core

import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each call switches to Dispatchers.IO, so the request runs off the caller's thread.
 */
class AssociationApiClient {
    suspend fun cancelEventRegistration(token: String, registrationId: String, reason: String): EventRegistration = withContext(Dispatchers.IO) {
        parseRegistration(JSONObject(request("/api/v1/event-registrations/$registrationId/cancel", "POST", JSONObject().put("reason", reason).toString(), token)))
    }

    suspend fun refundEventRegistration(token: String, registrationId: String, reason: String): EventRegistration = withContext(Dispatchers.IO) {
        parseRegistration(JSONObject(request("/api/v1/event-registrations/$registrationId/refund", "POST", JSONObject().put("reason", reason).toString(), token)))
    }

    suspend fun rejectEventCancellation(token: String, registrationId: String, reason: String): EventRegistration = withContext(Dispatchers.IO) {
        parseRegistration(JSONObject(request("/api/v1/event-registrations/$registrationId/cancel-reject", "POST", JSONObject().put("reason", reason).toString(), token)))
    }

    suspend fun memberConversations(token: String): List<MemberConversation> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/member-conversations", bearerToken = token)).toList {
            // A missing "id" throws and fails the whole list. Other absent fields become "" or 0.
            MemberConversation(
                id = it.getString("id"),
                peerMemberId = it.optString("peerMemberId"),
                peerName = it.optString("peerName"),
                lastMessage = it.optString("lastMessage"),
                lastMessageAt = it.optString("lastMessageAt"),
                unreadCount = it.optInt("unreadCount"),
                updatedAt = it.optString("updatedAt"),
            )
        }
    }

    suspend fun memberMessages(token: String, conversationId: String): List<MemberMessage> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/member-conversations/$conversationId/messages", bearerToken = token)).toList { parseMessage(it) }
    }

    suspend fun sendMemberMessage(token: String, conversationId: String, content: String): MemberMessage = withContext(Dispatchers.IO) {
        parseMessage(JSONObject(request("/api/v1/member-conversations/$conversationId/messages", "POST", JSONObject().put("content", content).toString(), token)))
    }

    suspend fun uploadConversationAttachment(
        token: String,
        conversationId: String,
        fileName: String,
        contentType: String,
        data: ByteArray,
    ): AttachmentUpload = withContext(Dispatchers.IO) {
        // NO_WRAP keeps the Base64 text on one line; the default flags insert line breaks. The
        // encoded text is about 4/3 the input size, so 3,000,000 bytes become 4,000,000
        // characters.
        JSONObject(request("/api/v1/member-conversations/$conversationId/attachments", "POST", JSONObject()
            .put("fileName", fileName)
            .put("contentType", contentType)
            .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP)).toString(), token)).let {
            // getString throws if "key" is absent. The other fields fall back to "" and size to 0.
            AttachmentUpload(it.getString("key"), it.optString("fileName"), it.optString("contentType"), it.optLong("size"), it.optString("url"))
        }
    }

    /**
     * Posts to the same endpoint as sendMemberMessage. The attachment must be uploaded first so
     * its key can be sent, and the caption goes in "content".
     */
    suspend fun sendMemberAttachment(
        token: String,
        conversationId: String,
        type: String,
        caption: String,
        attachment: AttachmentUpload,
    ): MemberMessage = withContext(Dispatchers.IO) {
        parseMessage(JSONObject(request("/api/v1/member-conversations/$conversationId/messages", "POST", JSONObject()
            .put("type", type)
            .put("content", caption)
            .put("attachmentKey", attachment.key)
            .put("attachmentName", attachment.fileName)
            .put("attachmentMime", attachment.contentType)
            .put("attachmentSize", attachment.size).toString(), token)))
    }

}
