package org.galvivik.association.core

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Suspending calls that register for events, download registrations, and review
// and update sponsor placements, sponsor renewals and lottery prizes.
class AssociationApiClient(val baseUrl: String) {

    suspend fun registerEvent(token: String, eventId: String, ticketId: String, quantity: Int): EventRegistration = withContext(Dispatchers.IO) {
        val body = JSONObject().put("ticketId", ticketId).put("quantity", quantity).toString()
        val json = JSONObject(request("/api/v1/events/$eventId/registrations", method = "POST", body = body, bearerToken = token))
        parseRegistration(json)
    }

    /**
     * This opens its own connection instead of calling request, because the export comes back as
     * raw CSV bytes and is not parsed as JSON.
     */
    suspend fun downloadEventRegistrations(token: String, eventId: String): ByteArray = withContext(Dispatchers.IO) {
        // Trimming trailing slashes stops a base URL ending in "/" from producing "//api" in the
        // path.
        val url = URL("${baseUrl.trimEnd('/')}/api/v1/events/$eventId/registrations/export")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 10_000
            readTimeout = 30_000
            setRequestProperty("Accept", "text/csv")
            setRequestProperty("Authorization", "Bearer $token")
        }
        try {
            val code = connection.responseCode
            if (code !in 200..299) {
                // The error body is capped at 1 MiB, and a missing error stream gives an empty
                // message instead of failing, so the HTTP code is always reported.
                val errorText = connection.errorStream?.use { String(readBoundedBytes(it, 1024 * 1024), Charsets.UTF_8) }
                    .orEmpty()
                throw IllegalStateException("HTTP ${connection.responseCode}: $errorText")
            }
            // Exports are read only up to a 20 MiB limit, which keeps a large registration list
            // from being loaded into memory without bound.
            connection.inputStream.use { readBoundedBytes(it, 20 * 1024 * 1024) }
        } finally {
            // This runs on both success and failure, so the connection is released even when the
            // error branch throws.
            connection.disconnect()
        }
    }

    suspend fun reviewEventSponsorPlacement(
        token: String,
        eventId: String,
        placementId: String,
        approved: Boolean,
    ): EventSponsorPlacement = withContext(Dispatchers.IO) {
        // The action becomes the last path segment, so approval and rejection go to different
        // endpoints.
        val action = if (approved) "approve" else "reject"
        // Every field depends on approved. Approval makes the placement public, records finance
        // and sets a voucher URL built from the placement id. Rejection sends false for both flags
        // and an empty voucher URL.
        val body = JSONObject()
            .put("note", if (approved) "移动端审核通过" else "展示资料需补充后重新提交")
            .put("public", approved)
            .put("recordFinance", approved)
            .put("voucherUrl", if (approved) "event-sponsor://$placementId" else "")
            .toString()
        val json = JSONObject(
            request(
                path = "/api/v1/business-events/$eventId/sponsor-placements/$placementId/$action",
                method = "POST",
                body = body,
                bearerToken = token,
            ),
        )
        parseEventSponsorPlacement(json)
    }

    suspend fun updateEventSponsorRotation(
        token: String,
        eventId: String,
        placementId: String,
        displayOrder: Int,
        rotationWeight: Int,
    ): EventSponsorPlacement = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("displayOrder", displayOrder)
            .put("rotationWeight", rotationWeight)
            .toString()
        val json = JSONObject(
            request(
                path = "/api/v1/business-events/$eventId/sponsor-placements/$placementId/rotation",
                method = "POST",
                body = body,
                bearerToken = token,
            ),
        )
        parseEventSponsorPlacement(json)
    }

    suspend fun createEventSponsorRenewal(
        token: String,
        eventId: String,
        placementId: String,
        requestedEndsAt: String,
        additionalAmount: Int,
        note: String,
    ): EventSponsorPlacement = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("requestedEndsAt", requestedEndsAt)
            .put("additionalAmount", additionalAmount)
            .put("note", note)
            .toString()
        val json = JSONObject(
            request(
                path = "/api/v1/business-events/$eventId/sponsor-placements/$placementId/renewals",
                method = "POST",
                body = body,
                bearerToken = token,
            ),
        )
        parseEventSponsorPlacement(json)
    }

    suspend fun reviewEventSponsorRenewal(
        token: String,
        eventId: String,
        placementId: String,
        renewalId: String,
        approved: Boolean,
    ): EventSponsorPlacement = withContext(Dispatchers.IO) {
        val action = if (approved) "approve" else "reject"
        // Unlike placement review, this body has no "public" flag. Its voucher URL is built from
        // the renewal id, not the placement id.
        val body = JSONObject()
            .put("note", if (approved) "原生端续期审核通过" else "续期方案需补充后重新提交")
            .put("recordFinance", approved)
            .put("voucherUrl", if (approved) "event-sponsor-renewal://$renewalId" else "")
            .toString()
        val json = JSONObject(
            request(
                path = "/api/v1/business-events/$eventId/sponsor-placements/$placementId/renewals/$renewalId/$action",
                method = "POST",
                body = body,
                bearerToken = token,
            ),
        )
        parseEventSponsorPlacement(json)
    }

    suspend fun createEventLotteryPrize(
        token: String,
        eventId: String,
        name: String,
        description: String,
        winnerCount: Int,
        allowRepeat: Boolean,
    ): EventLotteryPrize = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("name", name)
            .put("description", description)
            .put("winnerCount", winnerCount)
            .put("allowRepeat", allowRepeat)
            .toString()
        val json = JSONObject(
            request(
                path = "/api/v1/business-events/$eventId/lottery/prizes",
                method = "POST",
                body = body,
                bearerToken = token,
            ),
        )
        parseEventLotteryPrize(json)
    }
}
