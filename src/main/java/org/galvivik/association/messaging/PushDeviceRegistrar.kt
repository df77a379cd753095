/*
 * Registers the stored pending push token with the member push API and disables a member's
 * registered devices, using HttpURLConnection on the IO dispatcher. registerPendingToken reads the
 * token from PushTokenStore and POSTs it as JSON with a bearer token. It clears the store only
 * after a 2xx response and maps the reply to MemberPushDevice. disableRegisteredDevices first GETs
 * the device list and collects its ids, then POSTs one disable request per id. Both build their
 * URLs from apiBaseUrl and close each connection in a finally block.
 */
package org.galvivik.association.messaging

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class PushDeviceRegistrar(
    private val context: Context,
    private val apiBaseUrl: String,
) {
    /**
     * Returns null with no network call when no token is pending; otherwise it sends the token
     * with deviceName and returns the device record the server stored.
     */
    suspend fun registerPendingToken(bearerToken: String, deviceName: String): MemberPushDevice? = withContext(Dispatchers.IO) {
        val token = PushTokenStore.pending(context) ?: return@withContext null
        val endpoint = URL("${apiBaseUrl.trimEnd(*charArrayOf())}/api/v1/member-push/devices")
        val connection = endpoint.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // Connect and read each get ten seconds; a timeout throws out of the call before the
            // clear below, so the token stays pending.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $bearerToken")
            connection.outputStream.use { output ->
                output.write(
                    JSONObject()
                        .put("platform", "android")
                        .put("token", token)
                        .put("deviceName", deviceName)
                        .toString()
                        .toByteArray(),
                )
            }
            // Any non-2xx status throws with the code as its message, so 404 gives "404", and the
            // stored token is kept for a later attempt.
            if (connection.responseCode !in 200..299) {
                throw IllegalStateException("${connection.responseCode}")
            }
            val payload = connection.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(payload)
            // The pending token is dropped once the server has accepted it.
            PushTokenStore.clear(context)
            // getString throws JSONException if any of the five fields is missing from the reply.
            MemberPushDevice(
                id = json.getString("id"),
                memberId = json.getString("memberId"),
                platform = json.getString("platform"),
                deviceName = json.getString("deviceName"),
                status = json.getString("status"),
            )
        } finally {
            connection.disconnect()
        }
    }

    suspend fun disableRegisteredDevices(bearerToken: String) = withContext(Dispatchers.IO) {
        val listEndpoint = URL("${apiBaseUrl.trimEnd(*charArrayOf())}/api/v1/member-push/devices")
        val listConnection = listEndpoint.openConnection() as HttpURLConnection
        val deviceIds = try {
            listConnection.requestMethod = "GET"
            listConnection.connectTimeout = 10_000
            listConnection.readTimeout = 10_000
            listConnection.setRequestProperty("Authorization", "Bearer $bearerToken")
            // A non-2xx listing returns quietly and disables nothing, but I/O failures from the
            // connection still propagate to the caller.
            if (listConnection.responseCode !in 200..299) return@withContext
            val payload = listConnection.inputStream.bufferedReader().use { it.readText() }
            val devices = JSONArray(payload)
            buildList {
                for (index in 0 until devices.length()) {
                    // Entries that are not objects are skipped, and blank ids are dropped, so
                    // [{"id":" a1 "},{"id":""},5] yields just a1.
                    val item = devices.optJSONObject(index) ?: continue
                    val id = item.optString("id").trim()
                    if (id.isNotEmpty()) add(id)
                }
            }
        } finally {
            listConnection.disconnect()
        }
        // Each device is disabled independently; failures are ignored.
        deviceIds.forEach { deviceId ->
            runCatching {
                val endpoint = URL("${apiBaseUrl.trimEnd(*charArrayOf())}/api/v1/member-push/devices/$deviceId/disable")
                val connection = endpoint.openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.connectTimeout = 10_000
                    connection.readTimeout = 10_000
                    connection.setRequestProperty("Authorization", "Bearer $bearerToken")
                    if (connection.responseCode !in 200..299) {
                        // The throw only ends this id's attempt, because runCatching absorbs it
                        // and the loop moves on to the next id.
                        throw IllegalStateException("push device disable failed")
                    }
                } finally {
                    connection.disconnect()
                }
            }
        }
    }
}
