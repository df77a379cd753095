package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Suspending calls for event lottery prizes, business radar cards and introductions,
 * leads, payment intents and event check-ins. Each call runs its request on the IO
 * dispatcher and parses the response.
 */
class AssociationApiClient {

    /**
     * JSONObject throws JSONException if the response body is not a JSON object, so a malformed
     * reply surfaces as an exception from this call rather than a partial prize. The request body
     * is always an empty object; the event and prize are carried only in the path.
     */
    suspend fun openEventLotteryPrize(token: String, eventId: String, prizeId: String): EventLotteryPrize = withContext(Dispatchers.IO) {
        parseEventLotteryPrize(JSONObject(request("/api/v1/business-events/$eventId/lottery/prizes/$prizeId/open", "POST", "{}", token)))
    }

    suspend fun shakeEventLotteryPrize(token: String, eventId: String, prizeId: String): EventLotteryEntry = withContext(Dispatchers.IO) {
        parseEventLotteryEntry(JSONObject(request("/api/v1/business-events/$eventId/lottery/prizes/$prizeId/shake", "POST", "{}", token)))
    }

    suspend fun drawEventLotteryPrize(token: String, eventId: String, prizeId: String): EventLotterySnapshot = withContext(Dispatchers.IO) {
        parseEventLotterySnapshot(JSONObject(request("/api/v1/business-events/$eventId/lottery/prizes/$prizeId/draw", "POST", "{}", token)))
    }

    /**
     * The decision string becomes the last path segment, so the value passed here selects which
     * winner action the endpoint performs.
     */
    suspend fun decideEventLotteryWinner(token: String, eventId: String, winnerId: String, decision: String): EventLotterySnapshot = withContext(Dispatchers.IO) {
        parseEventLotterySnapshot(JSONObject(request("/api/v1/business-events/$eventId/lottery/winners/$winnerId/$decision", "POST", "{}", token)))
    }

    /**
     * The note sent with the exchange is a fixed text, not taken from the caller.
     */
    suspend fun exchangeBusinessRadarCard(token: String, eventId: String, targetMemberId: String): BusinessCardExchange = withContext(Dispatchers.IO) {
        parseBusinessCardExchange(
            JSONObject(
                request(
                    "/api/v1/business-events/$eventId/card-exchanges",
                    "POST",
                    JSONObject().put("toMemberId", targetMemberId).put("note", "活动现场一键交换商务名片").toString(),
                    token,
                ),
            ),
        )
    }

    suspend fun createBusinessRadarIntroduction(token: String, eventId: String, targetMemberId: String): BusinessIntroduction = withContext(Dispatchers.IO) {
        parseBusinessIntroduction(
            JSONObject(
                request(
                    "/api/v1/business-events/$eventId/introductions",
                    "POST",
                    JSONObject().put("toMemberId", targetMemberId).put("reason", "现场雷达发现供需匹配，发起商务引荐").toString(),
                    token,
                ),
            ),
        )
    }

    suspend fun updateBusinessRadarLead(token: String, eventId: String, leadId: String, status: String): BusinessRadarLead = withContext(Dispatchers.IO) {
        updateBusinessRadarLeadRequest(status, token, eventId, leadId)
    }

    /**
     * This returns the raw response body unparsed. The opportunity is always created with amount 0
     * and a fixed next-action text.
     */
    suspend fun convertBusinessRadarLead(token: String, eventId: String, leadId: String, tenantId: String): String = withContext(Dispatchers.IO) {
        request(
            "/api/v1/business-events/$eventId/radar-leads/$leadId/enterprise-opportunity",
            "POST",
            JSONObject().put("tenantId", tenantId).put("amount", 0).put("nextAction", "三日内完成首次沟通并确认合作需求").toString(),
            token,
        )
    }

    /**
     * The registration id is sent as orderId with the order type fixed to event_registration, so
     * this only creates intents for event registrations.
     */
    suspend fun createEventPaymentIntent(token: String, registrationId: String): PaymentIntent = withContext(Dispatchers.IO) {
        val row = JSONObject(
            request(
                "/api/v1/integrations/payments/intents",
                "POST",
                JSONObject().put("orderType", "event_registration").put("orderId", registrationId).toString(),
                token,
            ),
        )
        parsePaymentIntent(row)
    }

    suspend fun checkInEvent(token: String, eventId: String, checkInCode: String): EventRegistration = withContext(Dispatchers.IO) {
        parseRegistration(
            JSONObject(
                request("/api/v1/events/$eventId/checkins", "POST", JSONObject().put("checkInCode", checkInCode).toString(), token),
            ),
        )
    }
}
