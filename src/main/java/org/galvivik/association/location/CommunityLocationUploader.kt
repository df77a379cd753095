/*
 * Sends one location report as a JSON POST and turns the server's reply into a
 * CommunityLocationResult. The upload method runs on the IO dispatcher and opens a connection to a
 * fixed path under apiBaseUrl. It writes the body, rejects any non-2xx status, then reads four
 * required string fields. The connection is disconnected in finally, whether the call returns or
 * throws.
 */
package org.galvivik.association.location

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CommunityLocationUploader(private val apiBaseUrl: String) {
    suspend fun upload(
        regionLabel: String,
        latitude: Double,
        longitude: Double,
        accuracyMeters: Float,
        sharingDurationHours: Int = 24,
        bearerToken: String
    ): CommunityLocationResult = withContext(Dispatchers.IO) {
        // Trailing slashes are stripped from the base so it joins the path with exactly one slash.
        val endpoint = URL("${apiBaseUrl.trimEnd('/')}/api/v1/community/location")
        val connection = (endpoint.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // Connect and read each give up after 10 seconds, throwing from upload.
            connectTimeout = 10_000
            readTimeout = 10_000
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Authorization", "Bearer $bearerToken")
        }
        try {
            // The source and permissionState values are constants here, sent unchanged on every
            // call.
            val payload = JSONObject()
                .put("regionLabel", regionLabel)
                .put("latitude", latitude)
                .put("longitude", longitude)
                .put("accuracyMeters", accuracyMeters)
                .put("sharingDurationHours", sharingDurationHours)
                .put("source", "android")
                .put("permissionState", "granted")
                .toString()
            connection.outputStream.use { it.write(payload.toByteArray(Charsets.UTF_8)) }
            // Any status outside 200..299 throws before the body is read, so error responses are
            // never parsed.
            if (connection.responseCode !in 200..299) {
                throw IllegalStateException("位置更新失败：HTTP ${connection.responseCode}")
            }
            val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            // The getString calls throw JSONException if any of the four keys is missing, and that
            // exception propagates to the caller.
            val json = JSONObject(response)
            CommunityLocationResult(
                memberId = json.getString("memberId"),
                regionLabel = json.getString("regionLabel"),
                cellId = json.getString("cellId"),
                privacy = json.getString("privacy")
            )
        } finally {
            connection.disconnect()
        }
    }
}
