package org.galvivik.association.core

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AssociationApiClient(
    private val baseUrl: String,
    private val deviceIdentifier: String,
    private val onUnauthorized: (String) -> Unit,
    private val appVersion: String
) {

    suspend fun advanceSkillOrder(token: String, orderId: String, action: String, note: String) = withContext(Dispatchers.IO) {
        parseSkillOrder(
            JSONObject(
                request(
                    "/api/v1/services/skill-orders/$orderId/actions",
                    "POST",
                    JSONObject().put("action", action).put("note", note.trim()).toString(),
                    token
                )
            )
        )
    }

    suspend fun createServiceReview(token: String, orderId: String, rating: Int, content: String) = withContext(Dispatchers.IO) {
        parseServiceReview(
            JSONObject(
                request(
                    "/api/v1/services/reviews",
                    "POST",
                    JSONObject()
                        .put("orderId", orderId)
                        .put("rating", rating)
                        .put("content", content.trim())
                        .toString(),
                    token
                )
            )
        )
    }

    suspend fun createServiceWithdrawal(token: String, orderId: String, bankAccount: String, note: String) = withContext(Dispatchers.IO) {
        parseServiceWithdrawal(
            JSONObject(
                request(
                    "/api/v1/services/skill-orders/$orderId/withdraw",
                    "POST",
                    JSONObject()
                        .put("bankAccount", bankAccount.trim())
                        .put("note", note.trim())
                        .toString(),
                    token
                )
            )
        )
    }

    suspend fun mutualHelpPosts(
        token: String,
        chapterCode: String,
        scope: String = "nearby",
        category: String = "all",
        status: String = "all"
    ) = withContext(Dispatchers.IO) {
        val query = buildString {
            append("/api/v1/services/help-posts")
            append("?scope=").append(scope)
            append("&category=").append(category)
            append("&status=").append(status)
            if (scope == "chapter" && chapterCode.isNotBlank()) append("&chapterCode=").append(chapterCode)
        }
        JSONObject(request(query, bearerToken = token))
            .getJSONArray("items")
            .let { rows -> (0 until rows.length()).map { parseMutualHelp(rows.getJSONObject(it)) } }
    }

    suspend fun createMutualHelp(
        token: String,
        category: String,
        title: String,
        district: String,
        description: String,
        reward: String,
        attachLocation: Boolean = true,
        validHours: Int = 72
    ) = withContext(Dispatchers.IO) {
        parseMutualHelp(
            JSONObject(
                request(
                    "/api/v1/services/help-posts",
                    "POST",
                    JSONObject().put("category", category).put("title", title)
                        .put("district", district).put("description", description)
                        .put("reward", reward).put("attachLocation", attachLocation)
                        .put("validHours", validHours).toString(),
                    token
                )
            )
        )
    }

    suspend fun advanceMutualHelp(token: String, helpId: String, action: String) = withContext(Dispatchers.IO) {
        parseMutualHelp(
            JSONObject(
                request(
                    "/api/v1/services/help-posts/$helpId/$action",
                    "POST",
                    JSONObject()
                        .put("note", "移动端互助操作")
                        .toString(),
                    token
                )
            )
        )
    }

    // Sends a JSON request; a 401 for an authenticated call is reported to onUnauthorized before failing.
    private fun request(path: String, method: String = "GET", body: String? = null, bearerToken: String? = null): String {
        val url = URL("${baseUrl.trimEnd(*charArrayOf())}$path")
        val connection = url.openConnection() as HttpURLConnection
        return try {
            connection.apply {
                requestMethod = method
                connectTimeout = 10_000
                readTimeout = 15_000
                setRequestProperty("Accept", "application/json")
                setRequestProperty("X-Device-ID", deviceIdentifier)
                setRequestProperty("X-Device-Platform", "android")
                setRequestProperty("X-App-Version", appVersion)
                if (bearerToken != null) setRequestProperty("Authorization", "Bearer $bearerToken")
                if (body != null) {
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { it.write(body.toByteArray()) }
                }
            }
            val code = connection.responseCode
            val text = if (code in 200..299) connection.inputStream else connection.errorStream
            val responseText = text?.use { 
                String(readBoundedBytes(it, MAX_JSON_RESPONSE_BYTES)) 
            }.orEmpty()
            if (code !in 200..299) {
                if (code == 401 && bearerToken != null) onUnauthorized(bearerToken)
                throw IllegalStateException("HTTP $code: $responseText")
            }
            responseText
        } finally {
            connection.disconnect()
        }
    }

    private suspend fun downloadAuthenticated(token: String, path: String, accept: String) = withContext(Dispatchers.IO) {
        val connection = URL("${baseUrl.trimEnd(*charArrayOf())}$path").openConnection() as HttpURLConnection
        try {
            connection.apply {
                requestMethod = "GET"
                connectTimeout = 10_000
                readTimeout = 30_000
                setRequestProperty("Accept", accept)
                setRequestProperty("X-Device-ID", deviceIdentifier)
                setRequestProperty("X-Device-Platform", "android")
                setRequestProperty("X-App-Version", appVersion)
                setRequestProperty("Authorization", "Bearer $token")
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                val errorText = connection.errorStream?.use { String(readBoundedBytes(it, MAX_JSON_RESPONSE_BYTES)) }.orEmpty()
                if (code == 401) onUnauthorized(token)
                throw IllegalStateException("HTTP $code: $errorText")
            }
            connection.inputStream.use { readBoundedBytes(it, MAX_DOWNLOAD_BYTES) }
        } finally {
            connection.disconnect()
        }
    }

    private fun parseMember(row: JSONObject) = AssociationMember(
        row.getString(""),
        row.optString("phone"),
        row.getString("name"),
        row.optString("chapterCode"),
        row.optString("chapterName")
    )

    companion object {
        private const val MAX_JSON_RESPONSE_BYTES = 1024 * 1024
        private const val MAX_DOWNLOAD_BYTES = 20 * 1024 * 1024
    }
}
