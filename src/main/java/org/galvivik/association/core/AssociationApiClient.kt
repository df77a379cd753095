package org.galvivik.association.core

import android.net.Uri
import android.util.Base64
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client for the association REST API; every call switches to Dispatchers.IO itself, so callers
 * may invoke it from the main thread. Without an explicit deviceIdentifier, each instance gets a
 * new random UUID.
 */
class AssociationApiClient(
    private val baseUrl: String,
    private val deviceIdentifier: String = UUID.randomUUID().toString(),
    private val onUnauthorized: (String) -> Unit = {},
) {
    private val appVersion = "0.1.5-staging"

    suspend fun requestSMSLoginCode(phone: String): SMSLoginChallenge = withContext(Dispatchers.IO) {
        val json = JSONObject(
            request(
                "/api/v1/auth/sms/code",
                "POST",
                JSONObject().put("phone", phone).toString(),
            ),
        )
        // Missing fields become "" or 0, except resendAfterSeconds, which defaults to 60 seconds.
        SMSLoginChallenge(
            json.optString("maskedPhone"),
            json.optString("messageId"),
            json.optString("provider"),
            json.optInt("expiresInSeconds"),
            json.optInt("resendAfterSeconds", 60),
            json.optString("developmentCode"),
        )
    }

    suspend fun loginWithSMS(phone: String, code: String): LoginSession = withContext(Dispatchers.IO) {
        parseLoginSession(
            request(
                "/api/v1/auth/sms/login",
                "POST",
                JSONObject().put("phone", phone).put("code", code).toString(),
            ),
        )
    }

    suspend fun login(phone: String, password: String): LoginSession = withContext(Dispatchers.IO) {
        parseLoginSession(
            request(
                "/api/v1/auth/login",
                "POST",
                JSONObject().put("phone", phone).put("password", password).toString(),
            ),
        )
    }

    suspend fun mobileHome(token: String): MobileHome = withContext(Dispatchers.IO) {
        val json = JSONObject(request("/api/v1/mobile/home", bearerToken = token))
        // "summary" and "member" are required: getJSONObject throws if either is missing, while
        // the other fields fall back to "" or 0.
        val summary = json.getJSONObject("summary")
        MobileHome(
            parseMember(json.getJSONObject("member")),
            json.optString("scopeChapterCode"),
            json.optString("scopeChapterName"),
            MobileHomeSummary(
                summary.optInt("verifiedMembers"),
                summary.optInt("upcomingEvents"),
                summary.optInt("publicLedgerEntries"),
                summary.optInt("unreadNotifications"),
                summary.optInt("unreadMessages"),
            ),
            json.optJSONArray("roles").toList { row ->
                MobileRoleScope(
                    row.optString("roleCode"),
                    row.optString("roleName"),
                    row.optString("chapterCode"),
                    row.optString("chapterName"),
                )
            },
            json.optJSONArray("events").toList { row ->
                HomeEvent(
                    row.getString("id"),
                    row.optString("chapterCode"),
                    row.optString("chapterName"),
                    row.getString("title"),
                    row.optString("date"),
                    row.optString("location"),
                    row.optString("status"),
                    row.optInt("capacity"),
                    row.optInt("joined"),
                    row.optInt("checkedIn"),
                    row.optInt("fee"),
                    row.optString("sponsor"),
                    row.optString("description"),
                )
            },
            json.optJSONArray("notifications").toList { row -> parseNotification(row) },
        )
    }

    suspend fun dialectCommunityPosts(token: String, chapterCode: String): List<CommunityPostSummary> =
        withContext(Dispatchers.IO) {
            // A blank chapter code omits the filter entirely. Uri.encode escapes characters such
            // as "&" so the code cannot add extra query parameters.
            val path = if (chapterCode.isBlank()) {
                "/api/v1/community/posts"
            } else {
                "/api/v1/community/posts?chapterCode=" + Uri.encode(chapterCode)
            }
            val json = JSONObject(request(path, bearerToken = token))
            json.optJSONArray("posts").toList { row -> parseCommunityPost(row) }
        }

    // The whole file is held in memory and Base64 adds a third, so a 3 MB recording becomes a 4 MB
    // string. NO_WRAP keeps the string free of line breaks.
    suspend fun publishDialectCommunityPost(token: String, draft: DialectMediaDraft): CommunityPostSummary =
        withContext(Dispatchers.IO) {
            // The media file is uploaded first; the post then references the created asset.
            val asset = JSONObject(
                request(
                    "/api/v1/community/media-assets",
                    "POST",
                    JSONObject()
                        .put("contentType", draft.contentType)
                        .put("fileName", draft.fileName)
                        .put("mimeType", draft.mimeType)
                        .put("durationSeconds", draft.durationSeconds)
                        .put("dataBase64", Base64.encodeToString(draft.data, Base64.NO_WRAP))
                        .toString(),
                    token,
                ),
            )
            // Runs only after the upload returned an id. If the upload response has no "id",
            // getString throws and no post is created.
            parseCommunityPost(
                JSONObject(
                    request(
                        "/api/v1/community/posts",
                        "POST",
                        JSONObject()
                            .put("contentType", draft.contentType)
                            .put("content", draft.content)
                            .put("mediaAssetId", asset.getString("id"))
                            .put("topicTags", JSONArray(draft.topicTags))
                            .put("scope", draft.scope)
                            .toString(),
                        token,
                    ),
                ),
            )
        }

    suspend fun dialectPlaybackTicket(token: String, assetId: String): CommunityPlaybackTicket =
        withContext(Dispatchers.IO) {
            val json = JSONObject(
                request(
                    "/api/v1/community/media-assets/" + Uri.encode(assetId) + "/playback-ticket",
                    "POST",
                    bearerToken = token,
                ),
            )
            CommunityPlaybackTicket(
                json.optString("assetId", assetId),
                json.optString("ticket"),
                json.optString("url"),
                json.optString("mimeType"),
                json.optInt("expiresInSeconds"),
            )
        }

    suspend fun mobileMemberCenter(token: String): MobileMemberCenter = withContext(Dispatchers.IO) {
        parseMobileMemberCenter(JSONObject(request("/api/v1/mobile/member-center", bearerToken = token)))
    }

    suspend fun accountPrivacyCenter(token: String): AccountPrivacyCenter = withContext(Dispatchers.IO) {
        parseAccountPrivacyCenter(JSONObject(request("/api/v1/account/privacy-center", bearerToken = token)))
    }

    suspend fun downloadAccountData(token: String): ByteArray =
        downloadAuthenticated(token, "/api/v1/account/data-export", "application/json")
}
