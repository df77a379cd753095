package org.galvivik.association.core

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class AssociationApiClient(internal val baseUrl: String) {

    suspend fun serviceDirectory(
        token: String,
        scope: String = "chapter",
        category: String = "all",
        district: String = "",
        certification: String = "all",
        keyword: String = "",
    ): List<ServiceListingSummary> = withContext(Dispatchers.IO) {
        val filters = listOf(
            "scope" to scope,
            "category" to category,
            "district" to district,
            "certification" to certification,
            "keyword" to keyword,
        ).filter { (_, value) -> value.isNotBlank() && value != "all" }
            .joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" }
        val path = if (filters.isBlank()) "/api/v1/services" else "/api/v1/services?$filters"
        val response = request(path, bearerToken = token)
        JSONArray(response).toList { item -> parseServiceListing(item) }
    }

    suspend fun createServiceListing(
        token: String,
        memberId: String,
        category: String,
        title: String,
        district: String,
        contact: String,
        wechat: String,
        description: String,
        priceNote: String,
    ): ServiceListingSummary = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("memberId", memberId)
            .put("category", category.trim())
            .put("title", title.trim())
            .put("district", district.trim())
            .put("contact", contact.trim())
            .put("wechat", wechat.trim())
            .put("description", description.trim())
            .put("priceNote", priceNote.trim())
        parseServiceListing(JSONObject(request("/api/v1/services/listings", "POST", body.toString(), token)))
    }

    suspend fun memberEvents(token: String, after: Long): MemberEventPage = withContext(Dispatchers.IO) {
        val response = request("/api/v1/member-events?after=$after&limit=100", bearerToken = token)
        val json = JSONObject(response)
        MemberEventPage(
            json.optJSONArray("events").toList { parseMemberEvent(it) },
            json.optLong("nextCursor", after),
            json.optBoolean("hasMore"),
        )
    }

    suspend fun integrationStatuses(token: String): List<IntegrationStatus> = withContext(Dispatchers.IO) {
        val response = request("/api/v1/integrations/status", bearerToken = token)
        val rows = JSONArray(response)
        buildList {
            for (i in 0 until rows.length()) {
                val item = rows.getJSONObject(i)
                add(
                    IntegrationStatus(
                        item.getString("component"),
                        item.getString("provider"),
                        item.getString("mode"),
                        item.getBoolean("ready"),
                        item.getString("note"),
                    )
                )
            }
        }
    }

    suspend fun downloadConversationAttachment(token: String, attachmentUrl: String): ByteArray = withContext(Dispatchers.IO) {
        val url = URL("${baseUrl.trimEnd('/')}$attachmentUrl")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.apply {
                requestMethod = "GET"
                connectTimeout = 10000
                readTimeout = 30000
                setRequestProperty("Authorization", "Bearer $token")
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                val response = connection.errorStream?.use {
                    String(it.readBoundedBytes(1048576), Charsets.UTF_8)
                }.orEmpty()
                error("HTTP ${connection.responseCode}: $response")
            }
            connection.inputStream.use { it.readBoundedBytes(10485760) }
        } finally {
            connection.disconnect()
        }
    }

    suspend fun memberSocketTicket(token: String): MemberSocketTicket = withContext(Dispatchers.IO) {
        val response = request("/api/v1/member-events/socket-ticket", "POST", "{}", token)
        val json = JSONObject(response)
        MemberSocketTicket(
            json.getString("ticket"),
            json.optString("expiresAt"),
        )
    }

    fun memberSocketUrl(ticket: String): String {
        // The HTTP scheme is stripped from the base URL; the ticket is appended as given.
        val wsBase = baseUrl.trimEnd('/')
            .replaceFirst("http://", "")
            .replaceFirst("https://", "")
        return "$wsBase/api/v1/member-events/ws?ticket=$ticket"
    }
}
