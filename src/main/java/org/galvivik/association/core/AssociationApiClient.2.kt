package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Each call switches to Dispatchers.IO, so callers may invoke it from the main thread while the
 * blocking request runs elsewhere.
 */
class AssociationApiClient {

    /**
     * Returns the raw response body unparsed, unlike the other calls, which map it to a model.
     */
    suspend fun requestAccountDeletion(
        token: String,
        password: String,
        confirmation: String,
        reason: String
    ): String {
        return withContext(Dispatchers.IO) {
            request(
                "/api/v1/account/deletion-requests",
                method = "POST",
                body = JSONObject()
                    .put("password", password)
                    .put("confirmation", confirmation)
                    .put("reason", reason)
                    .toString(),
                bearerToken = token
            )
        }
    }

    suspend fun idCardRegion(code: String): IDCardRegion = withContext(Dispatchers.IO) { idCardRegionLookup(code) }

    suspend fun hometownQuestion(city: String): HometownQuestion = withContext(Dispatchers.IO) { hometownQuestionLookup(city) }

    suspend fun updateMemberCardVisibility(token: String, visibility: String): MemberCard {
        return withContext(Dispatchers.IO) {
            // JSONObject throws JSONException if the response body is not a JSON object, so the
            // caller sees that error instead of a partial MemberCard.
            parseMemberCard(
                JSONObject(
                    request(
                        path = "/api/v1/member-cards/me/visibility",
                        method = "POST",
                        body = JSONObject().put("visibility", visibility).toString(),
                        bearerToken = token
                    )
                )
            )
        }
    }

    suspend fun submitVerification(
        token: String,
        chapterCode: String,
        draft: VerificationDraft
    ): MemberVerification = withContext(Dispatchers.IO) { submitVerificationLookup(token, chapterCode, draft) }

    /**
     * The target member id goes in the "guaranteed" field, not under a name matching the
     * parameter.
     */
    suspend fun createGuarantee(token: String, targetMemberId: String, reason: String): MemberGuarantee {
        return withContext(Dispatchers.IO) {
            parseMemberGuarantee(
                JSONObject(
                    request(
                        path = "/api/v1/guarantees",
                        method = "POST",
                        body = JSONObject().put("guaranteed", targetMemberId).put("reason", reason).toString(),
                        bearerToken = token
                    )
                )
            )
        }
    }

    suspend fun advanceGuarantee(
        token: String,
        guaranteeId: String,
        action: String,
        note: String
    ): MemberGuarantee {
        return withContext(Dispatchers.IO) {
            // The action string becomes the last path segment, so it picks which guarantee
            // transition the server applies. The note is sent whatever the action.
            parseMemberGuarantee(
                JSONObject(
                    request(
                        path = "/api/v1/guarantees/$guaranteeId/$action",
                        method = "POST",
                        body = JSONObject().put("note", note).toString(),
                        bearerToken = token
                    )
                )
            )
        }
    }

    suspend fun mobileFinance(token: String): MobileFinanceCenter {
        return withContext(Dispatchers.IO) {
            parseMobileFinanceCenter(JSONObject(request(path = "/api/v1/mobile/finance", bearerToken = token)))
        }
    }

    /**
     * year and planId go out as JSON strings, while publicOrder goes out as a JSON boolean under
     * the key "public".
     */
    suspend fun createMemberDuesOrder(
        token: String,
        year: String,
        planId: String,
        publicOrder: Boolean
    ): MemberDuesOrder {
        return withContext(Dispatchers.IO) {
            parseMemberDuesOrder(
                JSONObject(
                    request(
                        path = "/api/v1/mobile/finance/dues-orders",
                        method = "POST",
                        body = JSONObject()
                            .put("year", year)
                            .put("planId", planId)
                            .put("public", publicOrder)
                            .toString(),
                        bearerToken = token
                    )
                )
            )
        }
    }

    /**
     * orderType is fixed to "member_dues", so this intent only ever refers to a dues order id.
     */
    suspend fun createMemberDuesPaymentIntent(token: String, orderId: String): PaymentIntent = withContext(Dispatchers.IO) {
        parsePaymentIntent(
            JSONObject(
                request(
                    path = "/api/v1/integrations/payments/intents",
                    method = "POST",
                    body = JSONObject()
                        .put("orderType", "member_dues")
                        .put("orderId", orderId)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun memberDuesReceipt(token: String, orderId: String): MemberDuesReceipt = withContext(Dispatchers.IO) {
        val body = JSONObject(
            request(
                path = "/api/v1/mobile/finance/dues-orders/$orderId/receipt",
                bearerToken = token
            )
        )
        // The response must hold "order", "ledger" and "trace" objects. getJSONObject throws
        // JSONException if any one is missing, so a partial receipt is never built.
        MemberDuesReceipt(
            parseMemberDuesOrder(body.getJSONObject("order")),
            parseLedgerEntry(body.getJSONObject("ledger")),
            parseFinanceLedgerTrace(body.getJSONObject("trace"))
        )
    }

    suspend fun mobileFinanceLedgerTrace(token: String, ledgerId: String): FinanceLedgerTrace {
        return withContext(Dispatchers.IO) {
            parseFinanceLedgerTrace(
                JSONObject(
                    request(
                        path = "/api/v1/mobile/finance/ledger/$ledgerId/trace",
                        bearerToken = token
                    )
                )
            )
        }
    }

    suspend fun ownedLocalShops(token: String, memberId: String): List<LocalShopSummary> = withContext(Dispatchers.IO) { ownedLocalShopsLookup(token, memberId) }

    /**
     * With no month given, "all" is passed through to the lookup.
     */
    suspend fun localShopAnalytics(token: String, shopId: String, month: String = "all"): LocalShopAnalytics = withContext(Dispatchers.IO) { localShopAnalyticsLookup(token, shopId, month) }
}
