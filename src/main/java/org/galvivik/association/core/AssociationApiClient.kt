/*
 * Wraps the association's HTTP JSON API for the Android app. Each public suspend function moves to
 * Dispatchers.IO, builds a path under baseUrl and an optional JSON body, and sends it through
 * request or one of the byte-download routines. Most of them then turn the reply into model
 * objects with the parse functions further down. All calls share this instance's baseUrl,
 * deviceIdentifier, appVersion and onUnauthorized: request and the download routines pass the
 * token to onUnauthorized on HTTP 401 when a token was sent, and throw IllegalStateException for
 * any non-2xx status. Multi-step flows, such as publishing a community post, sending a chat
 * attachment or submitting a service certification, must upload their bytes first and reuse the
 * identifier returned by that upload in a second request.
 */
package org.galvivik.association.core

import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.net.http.HttpClient
import java.time.Duration
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.galvivik.association.BuildConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the settings every call reads. Each call trims trailing slashes from baseUrl before it
 * adds a path. request and downloadAuthenticated send deviceIdentifier and appVersion as the
 * X-Device-ID and X-App-Version headers, and onUnauthorized receives the rejected token on HTTP
 * 401. deviceIdentifier defaults to a new random UUID for each instance, so two clients built
 * without one report different device IDs. onUnauthorized defaults to a no-op, so in that case a
 * 401 shows up only as the thrown exception.
 */
class AssociationApiClient(
    val baseUrl: String = BuildConfig.ASSOCIATION_API_BASE_URL,
    private val deviceIdentifier: String = UUID.randomUUID().toString(),
    private val onUnauthorized: (String) -> Unit = {},
    private val appVersion: String = "0.1.5-staging",
    private val testManualJson: String = BuildConfig.ASSOCIATION_TEST_MANUAL_JSON,
    private val apiConfig: AssociationApiConfig = AssociationApiConfig.LocalEmulator,
    private val httpClient: HttpClient = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(if (apiConfig.isCloud) 20 else 3))
        .build(),
) {

    // Asks the server to send a login code by SMS. The phone string is posted exactly as passed,
    // with no trimming or formatting. A 2xx reply that is a JSON object but lacks every key still
    // yields a challenge, because all six values are read with opt getters.
    suspend fun requestSMSLoginCode(phone: String): SMSLoginChallenge = withContext(Dispatchers.IO) {
        // request blocks the IO thread until the reply is read. JSONObject then throws
        // JSONException if the text is not a JSON object, for example when a 2xx status comes with
        // an empty body.
        val json = JSONObject(
            request(
                "/api/v1/auth/sms/code",
                "POST",
                JSONObject().put("phone", phone).toString(),
            ),
        )
        // The arguments are positional, so their order must track the SMSLoginChallenge
        // constructor. Missing strings become empty and a missing expiresInSeconds becomes 0. A
        // missing or non-numeric resendAfterSeconds becomes 60 rather than 0, so the UI never
        // offers an immediate resend just because the field was absent.
        SMSLoginChallenge(
            json.optString("maskedPhone"),
            json.optString("messageId"),
            json.optString("provider"),
            json.optInt("expiresInSeconds"),
            json.optInt("resendAfterSeconds", 60),
            json.optString("developmentCode"),
        )
    }

    // Exchanges the SMS code for a session. No bearer token is sent, so a 401 from this endpoint
    // throws without calling onUnauthorized. A wrong code therefore never reaches the
    // session-expiry callback.
    suspend fun loginWithSMS(phone: String, code: String): LoginSession = withContext(Dispatchers.IO) {
        // parseLoginSession needs a token plus a member object with id and name. If any of these
        // is absent it throws JSONException instead of returning a partial session.
        parseLoginSession(
            request(
                "/api/v1/auth/sms/login",
                "POST",
                JSONObject().put("phone", phone).put("code", code).toString(),
            ),
        )
    }

    // Password login with the same reply shape and error behaviour as loginWithSMS. The password
    // travels only in the JSON body, never in the path or query.
    suspend fun login(phone: String, password: String): LoginSession = withContext(Dispatchers.IO) {
        parseLoginSession(
            request(
                "/api/v1/auth/login",
                "POST",
                JSONObject().put("phone", phone).put("password", password).toString(),
            ),
        )
    }

    // Loads the home screen in one GET. Member, summary counters, role scopes, upcoming events and
    // notifications all come from a single reply, so one failed request leaves the whole screen
    // without data.
    suspend fun mobileHome(token: String): MobileHome = withContext(Dispatchers.IO) {
        // Passing only bearerToken by name leaves method at GET and body at null, so no
        // Content-Type header is set.
        val json = JSONObject(request("/api/v1/mobile/home", bearerToken = token))
        // summary is read with getJSONObject, so a reply without it throws. roles, events and
        // notifications instead fall back to empty lists through the null-safe toList.
        val summary = json.getJSONObject("summary")
        // Events are parsed inline with the same fields as parseHomeEvent. id and title use
        // getString, so one event lacking either aborts the whole home load. Counters that are
        // missing read as 0 and text fields as empty strings.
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

    // Lists community posts, optionally limited to one chapter. The reply is an object whose posts
    // array is read, and a missing array gives an empty list rather than an error.
    suspend fun dialectCommunityPosts(token: String, chapterCode: String): List<CommunityPostSummary> =
        withContext(Dispatchers.IO) {
            // A blank or whitespace-only chapterCode drops the filter entirely. Otherwise
            // Uri.encode percent-escapes the value, so "A B" is sent as chapterCode=A%20B.
            val path = if (chapterCode.isBlank()) {
                "/api/v1/community/posts"
            } else {
                "/api/v1/community/posts?chapterCode=" + Uri.encode(chapterCode)
            }
            val json = JSONObject(request(path, bearerToken = token))
            // Each post goes through parseCommunityPost, which reads even id with optString, so
            // malformed rows come back with empty fields instead of failing the list.
            json.optJSONArray("posts").toList { row -> parseCommunityPost(row) }
        }

    // Publishes a dialect media post with two dependent requests. The whole clip is held in memory
    // as Base64 text of about four characters per three bytes, so a 3,000,000-byte clip becomes a
    // 4,000,000-character JSON string. If the second request throws, the exception propagates
    // after the asset request has already succeeded.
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
            // asset.getString("id") runs while the body is built, so an asset reply without an id
            // throws JSONException before the post request is sent. topicTags is wrapped in a
            // JSONArray so the tags go out as a JSON array, not as one string.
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

    // Runs without its own withContext and forwards straight to fetchDialectPlaybackTicket. The
    // argument order flips to assetId first and token second, and that order must be kept if
    // either signature changes.
    suspend fun dialectPlaybackTicket(token: String, assetId: String): CommunityPlaybackTicket =
        fetchDialectPlaybackTicket(assetId, token)

    suspend fun mobileMemberCenter(token: String): MobileMemberCenter = withContext(Dispatchers.IO) {
        // parseMobileMemberCenter needs both a member and a card object in the reply. A missing
        // one throws JSONException, while the verification and guarantee data may be absent.
        parseMobileMemberCenter(JSONObject(request("/api/v1/mobile/member-center", bearerToken = token)))
    }

    suspend fun accountPrivacyCenter(token: String): AccountPrivacyCenter = withContext(Dispatchers.IO) {
        // The privacy center tolerates missing keys: its flags default to false, its lists to
        // empty and latestRequest to null.
        parseAccountPrivacyCenter(JSONObject(request("/api/v1/account/privacy-center", bearerToken = token)))
    }

    // Returns the raw export bytes without parsing. downloadAuthenticated switches to the IO
    // dispatcher itself, so no withContext is needed here, and it reads the body up to
    // MAX_DOWNLOAD_BYTES.
    suspend fun downloadAccountData(token: String): ByteArray =
        downloadAuthenticated(token, "/api/v1/account/data-export", "application/json")

    // Returns the server's reply text as it is, without JSON parsing, so callers get whatever body
    // the 2xx response carried, possibly an empty string. The password, confirmation and reason
    // are sent without trimming.
    suspend fun requestAccountDeletion(
        token: String,
        password: String,
        confirmation: String,
        reason: String
    ): String {
        return withContext(Dispatchers.IO) {
            // Uses named arguments, so it does not depend on request's parameter order. The token
            // goes only in the Authorization header, never in the body.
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

    // Runs fetchIdCardRegion on the IO dispatcher with only the code. No token is passed to that
    // helper.
    suspend fun idCardRegion(code: String): IDCardRegion = withContext(Dispatchers.IO) { fetchIdCardRegion(code) }

    // Runs hometownQuestionLookup on the IO dispatcher with only the city string. No token is
    // passed along.
    suspend fun hometownQuestion(city: String): HometownQuestion = withContext(Dispatchers.IO) { hometownQuestionLookup(city) }

    // Posts the visibility value as given and returns the updated card. parseMemberCard requires
    // the card id; the other fields default to empty strings or false.
    suspend fun updateMemberCardVisibility(token: String, visibility: String): MemberCard {
        return withContext(Dispatchers.IO) {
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

    // Public entry point that takes the token first. It calls the submitVerification overload that
    // takes the draft first, passing draft, chapterCode and token. Because the parameter types
    // come in a different order, this resolves to that other overload rather than calling itself.
    suspend fun submitVerification(
        token: String,
        chapterCode: String,
        draft: VerificationDraft
    ): MemberVerification = withContext(Dispatchers.IO) { submitVerification(draft, chapterCode, token) }

    // The target member id is sent under the JSON key guaranteed, not targetMemberId, so keep that
    // key if the parameter is renamed. The reply must carry an id for parseMemberGuarantee, and a
    // missing status reads as approved.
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

    // guaranteeId and action are placed into the path without encoding, so action must be a single
    // path segment the server recognises. The note is the only body field.
    suspend fun advanceGuarantee(
        token: String,
        guaranteeId: String,
        action: String,
        note: String
    ): MemberGuarantee {
        return withContext(Dispatchers.IO) {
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
            // Loads dues plans, the member's dues orders, finance totals and the public ledger in
            // one GET. parseMobileFinanceCenter treats every part as optional.
            parseMobileFinanceCenter(JSONObject(request(path = "/api/v1/mobile/finance", bearerToken = token)))
        }
    }

    // year stays a string and publicOrder is sent under the key public. The reply is a single dues
    // order whose id is required.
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

    // Creates a payment intent for a dues order. The same intents endpoint also serves event
    // registrations and skill orders, and only orderType differs between them: member_dues here,
    // event_registration and skill_order elsewhere. The orderType value must match the kind of the
    // orderId.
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

    // Reads the receipt for one dues order. order, ledger and trace are all required objects, and
    // the trace must itself hold a ledger object, so any gap throws JSONException.
    suspend fun memberDuesReceipt(token: String, orderId: String): MemberDuesReceipt = withContext(Dispatchers.IO) {
        val body = JSONObject(
            request(
                path = "/api/v1/mobile/finance/dues-orders/$orderId/receipt",
                bearerToken = token
            )
        )
        // The ledger appears twice, once at top level and once inside the trace. Each copy is
        // parsed independently, so the two LedgerEntry objects are separate instances.
        MemberDuesReceipt(
            parseMemberDuesOrder(body.getJSONObject("order")),
            parseLedgerEntry(body.getJSONObject("ledger")),
            parseFinanceLedgerTrace(body.getJSONObject("trace"))
        )
    }

    suspend fun mobileFinanceLedgerTrace(token: String, ledgerId: String): FinanceLedgerTrace {
        return withContext(Dispatchers.IO) {
            // Fetches the trace behind one ledger entry. ledgerId is placed in the path without
            // encoding, and relatedLedger defaults to an empty list.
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

    // Builds an OwnedLocalShopsRequest from memberId, this client and the token, and invokes it at
    // once with (). The qualified this@AssociationApiClient is required because inside withContext
    // a plain this means the CoroutineScope.
    suspend fun ownedLocalShops(token: String, memberId: String): List<LocalShopSummary> = withContext(Dispatchers.IO) { OwnedLocalShopsRequest(memberId, this@AssociationApiClient, token)() }

    // month defaults to all. fetchLocalShopAnalytics receives month, shopId and token in that
    // order, which differs from this method's own parameter order.
    suspend fun localShopAnalytics(token: String, shopId: String, month: String = "all"): LocalShopAnalytics = withContext(Dispatchers.IO) { fetchLocalShopAnalytics(month, shopId, token) }

    // Suspend wrappers that run commerce, mall and supplier-statement requests on the IO dispatcher
    // and parse the replies.
    suspend fun procurements(token: String): List<ProcurementSummary> = withContext(Dispatchers.IO) {
        // This endpoint answers with a bare JSON array. JSONArray throws JSONException if an
        // object comes back instead.
        val rows = JSONArray(request("/api/v1/commerce/procurements", bearerToken = token))
        // A ParseProcurement instance built around this client is the row transform for toList, so
        // each array element must be a JSON object.
        rows.toList(ParseProcurement(this@AssociationApiClient))
    }

    suspend fun commerceSuppliers(token: String): List<CommerceSupplierSummary> = withContext(Dispatchers.IO) {
        // Suppliers also arrive as a bare array. A CommerceSupplierParser that is given this
        // client maps each row.
        val rows = JSONArray(request("/api/v1/commerce/suppliers", bearerToken = token))
        rows.toList(CommerceSupplierParser(this@AssociationApiClient))
    }

    suspend fun commerceProducts(token: String): List<CommerceProductSummary> = withContext(Dispatchers.IO) {
        // Products come back as a top-level array, and each row goes through a
        // CommerceProductParser bound to this client.
        val rows = JSONArray(request("/api/v1/commerce/products", bearerToken = token))
        rows.toList(CommerceProductParser(this@AssociationApiClient))
    }

    suspend fun mallOrders(token: String): List<MallOrderSummary> = withContext(Dispatchers.IO) {
        // Mall orders arrive as a bare array. MallOrderParser, built with this client, maps each
        // element, including nested sub-orders.
        val rows = JSONArray(request("/api/v1/commerce/orders", bearerToken = token))
        rows.toList(MallOrderParser(this@AssociationApiClient))
    }

    suspend fun mallAfterSales(token: String): List<MallAfterSaleSummary> = withContext(Dispatchers.IO) {
        // After-sale cases arrive as a bare array and are mapped by a MallAfterSaleParser bound to
        // this client.
        val rows = JSONArray(request("/api/v1/commerce/after-sales", bearerToken = token))
        rows.toList(MallAfterSaleParser(this@AssociationApiClient))
    }

    suspend fun advanceMallAfterSale(token: String, action: MallAfterSaleAction): MallAfterSaleSummary = withContext(Dispatchers.IO) {
        // Forwards to the advanceMallAfterSale overload that takes the action first and the token
        // second. The parameter order differs, so the call does not resolve back to this method.
        advanceMallAfterSale(action, token)
    }

    suspend fun supplierStatements(token: String, supplierId: String, period: String): List<SupplierStatementSummary> = withContext(Dispatchers.IO) {
        // Blank values are dropped, and the rest are trimmed and form-encoded by encodeUrl. With
        // supplierId "S 1" and an empty period the suffix is ?supplierId=S+1. With both blank,
        // joinToString still emits its prefix, so the suffix is a lone ?.
        val query = listOf("supplierId" to supplierId, "period" to period)
            .filter { it.second.isNotBlank() }
            .joinToString(prefix = "?", separator = "&") { "${it.first}=${it.second.encodeUrl()}" }
        // The suffix is appended right after the path with no separator added here, because it
        // already starts with ?.
        val rows = JSONArray(request("/api/v1/commerce/supplier-statements$query", bearerToken = token))
        // Rows are parsed by parseSupplierStatement, which requires an id per statement.
        rows.toList { row -> parseSupplierStatement(row) }
    }

    suspend fun supplierRecoveries(token: String, supplierId: String): List<SupplierRecoverySummary> = withContext(Dispatchers.IO) {
        // Same query building as supplierStatements, but with supplierId only: "S 1" gives
        // ?supplierId=S+1, and a blank id leaves a lone ?.
        val query = listOf("supplierId" to supplierId)
            .filter { it.second.isNotBlank() }
            .joinToString(prefix = "?", separator = "&") { "${it.first}=${it.second.encodeUrl()}" }
        val rows = JSONArray(request("/api/v1/commerce/supplier-recoveries$query", bearerToken = token))
        rows.toList { row -> parseSupplierRecovery(row) }
    }

    suspend fun applySupplierRecovery(token: String, recoveryId: String, statementId: String, amount: Int, note: String): SupplierRecoverySummary = withContext(Dispatchers.IO) {
        // Applies part of a supplier recovery to a statement. request is called positionally
        // (path, method, body, token), so the token must stay the fourth argument. amount is an
        // Int and goes out as a JSON number.
        val response = request("/api/v1/commerce/supplier-recoveries/$recoveryId/apply", "POST", JSONObject().put("statementId", statementId).put("amount", amount).put("note", note).toString(), token)
        parseSupplierRecovery(JSONObject(response))
    }

    suspend fun writeOffSupplierRecovery(token: String, recoveryId: String, amount: Int, reason: String): SupplierRecoverySummary = withContext(Dispatchers.IO) {
        // Writes off part of a recovery with a reason. The positional call matches
        // applySupplierRecovery, and the reply is the updated recovery, whose id is required.
        val response = request("/api/v1/commerce/supplier-recoveries/$recoveryId/write-off", "POST", JSONObject().put("amount", amount).put("reason", reason).toString(), token)
        parseSupplierRecovery(JSONObject(response))
    }

    suspend fun supplierStatementSummary(token: String, supplierId: String, period: String): SupplierReconciliationSummary = withContext(Dispatchers.IO) {
        // Builds the same filtered query as supplierStatements, including the lone ? when both
        // filters are blank. The reply here is a single summary object rather than an array.
        val query = listOf("supplierId" to supplierId, "period" to period)
            .filter { it.second.isNotBlank() }
            .joinToString(prefix = "?", separator = "&") { "${it.first}=${it.second.encodeUrl()}" }
        val row = JSONObject(request("/api/v1/commerce/supplier-statements/summary$query", bearerToken = token))
        // parseSupplierReconciliationSummary reads every field with opt getters, so missing counts
        // or amounts come back as 0 instead of failing.
        parseSupplierReconciliationSummary(row)
    }

    suspend fun generateSupplierStatement(token: String, supplierId: String, period: String): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // Asks the server to generate a statement for one supplier and period. supplierId and
        // period go into the body untrimmed, together with a fixed Chinese note.
        val response = request(
            "/api/v1/commerce/supplier-statements/generate",
            "POST",
            JSONObject()
                .put("supplierId", supplierId)
                .put("period", period)
                .put("note", "Android端月度归集")
                .toString(),
            token,
        )
        parseSupplierStatement(JSONObject(response))
    }

    suspend fun confirmSupplierStatement(token: String, statementId: String, note: String): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // Confirms a statement with the caller's note. statementId goes into the path without
        // encoding, and the updated statement comes back.
        val response = request(
            "/api/v1/commerce/supplier-statements/$statementId/confirm",
            "POST",
            JSONObject().put("note", note).toString(),
            token,
        )
        parseSupplierStatement(JSONObject(response))
    }

    // Suspending calls that manage supplier statements, supplier invoices and supplier payout accounts,
    // each run on the IO dispatcher.
    suspend fun disputeSupplierStatement(
        token: String,
        statementId: String,
        reason: String,
        evidence: String,
        adjustment: Int
    ): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // The body keys differ from the parameter names: evidence goes out as evidenceNote and
        // adjustment as requestedAdjustment. Renaming the parameters must not change the keys.
        val body = JSONObject()
            .put("reason", reason)
            .put("evidenceNote", evidence)
            .put("requestedAdjustment", adjustment)
            .toString()
        // Named arguments make this a POST with the dispute JSON and the bearer token. Any non-2xx
        // status throws before parsing is attempted.
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/dispute",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierStatement(JSONObject(responseBody))
    }

    suspend fun resolveSupplierStatement(
        token: String,
        statementId: String,
        approved: Boolean,
        adjustment: Int,
        note: String
    ): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // adjustment is sent as adjustmentAmount here, not as requestedAdjustment as in
        // disputeSupplierStatement. The parsed statement exposes both values as separate fields.
        val body = JSONObject()
            .put("approved", approved)
            .put("adjustmentAmount", adjustment)
            .put("note", note)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/resolve",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierStatement(JSONObject(responseBody))
    }

    suspend fun paySupplierStatement(
        token: String,
        statementId: String,
        voucherUrl: String
    ): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // The voucher reference comes from the caller. The note literal is written with Unicode
        // escapes and is sent unchanged on every call.
        val body = JSONObject()
            .put("voucherUrl", voucherUrl)
            .put("note", "Android\u7aef\u6708\u5ea6\u6c47\u603b\u6253\u6b3e")
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/pay",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierStatement(JSONObject(responseBody))
    }

    // A GET on the invoice path reads the invoice. The same path with POST, in
    // uploadSupplierInvoice, sends a new one, so only the method selects the operation.
    suspend fun supplierInvoice(
        token: String,
        statementId: String
    ): SupplierInvoiceSummary = withContext(Dispatchers.IO) {
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/invoice",
            bearerToken = token
        )
        parseSupplierInvoice(JSONObject(responseBody))
    }

    // Uploads an invoice file and its metadata in one JSON body. The bytes are Base64-encoded
    // without line breaks, so the whole file is in memory twice, once as bytes and once as text.
    suspend fun uploadSupplierInvoice(
        token: String,
        statementId: String,
        invoiceNo: String,
        invoiceType: String,
        invoiceDate: String,
        amount: Int,
        sellerName: String,
        sellerTaxNo: String,
        fileName: String,
        mimeType: String,
        data: ByteArray
    ): SupplierInvoiceSummary = withContext(Dispatchers.IO) {
        // mimeType is sent under the key contentType, while parseSupplierInvoice reads the type
        // back from mimeType. Keep both names as they are.
        val body = JSONObject()
            .put("invoiceNo", invoiceNo)
            .put("invoiceType", invoiceType)
            .put("invoiceDate", invoiceDate)
            .put("amount", amount)
            .put("sellerName", sellerName)
            .put("sellerTaxNo", sellerTaxNo)
            .put("fileName", fileName)
            .put("contentType", mimeType)
            .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/invoice",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierInvoice(JSONObject(responseBody))
    }

    suspend fun reviewSupplierInvoice(
        token: String,
        statementId: String,
        approved: Boolean,
        note: String
    ): SupplierInvoiceSummary = withContext(Dispatchers.IO) {
        // Approval is sent as a JSON boolean with the note. The reply is the invoice with its new
        // status and reviewer fields.
        val body = JSONObject()
            .put("approved", approved)
            .put("note", note)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/invoice/review",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierInvoice(JSONObject(responseBody))
    }

    suspend fun supplierPayoutAccount(
        token: String,
        supplierId: String
    ): SupplierPayoutAccountSummary = withContext(Dispatchers.IO) {
        // Reads the supplier's payout account. The parsed summary carries only the masked account
        // number.
        val responseBody = request(
            path = "/api/v1/commerce/suppliers/$supplierId/payout-account",
            bearerToken = token
        )
        parseSupplierPayoutAccount(JSONObject(responseBody))
    }

    suspend fun updateSupplierPayoutAccount(
        token: String,
        supplierId: String,
        accountName: String,
        bankName: String,
        bankCode: String,
        accountNo: String
    ): SupplierPayoutAccountSummary = withContext(Dispatchers.IO) {
        // The full account number goes out in the body. parseSupplierPayoutAccount keeps only
        // accountNoMasked, so this call never returns the full number to the caller.
        val body = JSONObject()
            .put("accountName", accountName)
            .put("bankName", bankName)
            .put("bankCode", bankCode)
            .put("accountNo", accountNo)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/suppliers/$supplierId/payout-account",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierPayoutAccount(JSONObject(responseBody))
    }

    suspend fun reviewSupplierPayoutAccount(
        token: String,
        supplierId: String,
        approved: Boolean,
        note: String
    ): SupplierPayoutAccountSummary = withContext(Dispatchers.IO) {
        // approved is sent as a JSON boolean together with the note. parseSupplierPayoutAccount
        // has no required key, so even an empty reply object parses.
        val body = JSONObject()
            .put("approved", approved)
            .put("note", note)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/suppliers/$supplierId/payout-account/review",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierPayoutAccount(JSONObject(responseBody))
    }

    // The suspend calls below
    // load and create supplier payment batches, shipping templates and procurement packaging
    // designs, and the enterprise tenant list, running their network work on the IO dispatcher.
    // Members used here but declared elsewhere in the class:
    //   fun request(path: String, method: String?, body: String?, bearerToken: String?): String
    //   suspend fun downloadAuthenticated(token: String, path: String, accept: String): ByteArray
    //   fun parseSupplierPaymentBatch(row: JSONObject): SupplierPaymentBatchSummary
    //   fun parseShippingTemplate(row: JSONObject): ShippingTemplateSummary
    //   fun parseShippingEstimate(row: JSONObject): ShippingEstimateSummary
    //   fun parseProcurementPackagingDesign(row: JSONObject): ProcurementPackagingDesignSummary
    //   fun parseEnterpriseTenant(row: JSONObject): EnterpriseTenantSummary
    //   fun <T> JSONArray.toList(transform: (JSONObject) -> T): List<T>
    // 供应商付款批次这一组方法负责查询批次、合并打款和下载对应附件。
    suspend fun supplierPaymentBatches(token: String): List<SupplierPaymentBatchSummary> = withContext(Dispatchers.IO) {
        // Batches arrive as a bare array. Each batch's items array is mapped inside
        // parseSupplierPaymentBatch, so one request also brings back every item.
        JSONArray(request("/api/v1/commerce/supplier-payment-batches", bearerToken = token)).toList { parseSupplierPaymentBatch(it) }
    }
    // 这个函数把多份供应商结算单合并成一笔付款批次。
    suspend fun createSupplierPaymentBatch(token: String, statementIds: List<String>): SupplierPaymentBatchSummary = withContext(Dispatchers.IO) {
        // statementIds is wrapped in a JSONArray so it goes out as a JSON array of strings in list
        // order. An empty list still sends []. The reply is the created batch.
        parseSupplierPaymentBatch(
            JSONObject(
                request(
                    "/api/v1/commerce/supplier-payment-batches",
                    method = "POST",
                    body = JSONObject().put("statementIds", JSONArray(statementIds)).toString(),
                    bearerToken = token
                )
            )
        )
    }
    // 这个函数下载供应商结算单 CSV。
    suspend fun downloadSupplierStatement(token: String, statementId: String): ByteArray =
        downloadAuthenticated(
            token,
            "/api/v1/commerce/supplier-statements/$statementId/export",
            "text/csv"
        )

    // 这个函数下载供应商发票文件。
    suspend fun downloadSupplierInvoice(token: String, statementId: String): ByteArray =
        downloadAuthenticated(
            token,
            "/api/v1/commerce/supplier-statements/$statementId/invoice/file",
            "application/octet-stream"
        )

    // 这个函数按供应商加载运费模板。
    suspend fun shippingTemplates(token: String, supplierId: String): List<ShippingTemplateSummary> = withContext(Dispatchers.IO) {
        // supplierId goes into the path without encoding, and the reply is an array of templates.
        JSONArray(request("/api/v1/commerce/suppliers/$supplierId/shipping-templates", bearerToken = token)).toList { parseShippingTemplate(it) }
    }
    // 这个函数保存运费模板草稿，并返回接口给出的模板摘要。
    suspend fun saveShippingTemplate(token: String, draft: ShippingTemplateDraft): ShippingTemplateSummary = withContext(Dispatchers.IO) {
        // Forwards to the saveShippingTemplate overload that takes the draft first. The parameter
        // order differs, so overload resolution does not lead back into this method.
        saveShippingTemplate(draft, token)
    }
    // 这个函数按配送地区和商品数量请求服务端估算运费。
    suspend fun estimateShipping(
        token: String,
        deliveryRegion: String,
        items: List<Pair<String, Int>>
    ): ShippingEstimateSummary = withContext(Dispatchers.IO) {
        // Each (productId, quantity) pair becomes one object in items, so [("p1", 2)] is sent as
        // [{"productId":"p1","quantity":2}]. The estimate's allocations list is empty when the
        // reply has none.
        parseShippingEstimate(
            JSONObject(
                request(
                    "/api/v1/commerce/shipping/estimate",
                    method = "POST",
                    body = JSONObject()
                        .put("deliveryRegion", deliveryRegion)
                        .put("items", JSONArray(items.map { JSONObject().put("productId", it.first).put("quantity", it.second) }))
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    // 会员生产设计这一组方法负责查询、创建、上传 Logo 和提交供需单对应的包装设计。
    suspend fun procurementPackagingDesigns(token: String, procurementId: String): List<ProcurementPackagingDesignSummary> = withContext(Dispatchers.IO) {
        // procurementId goes into the path without encoding, and the designs come back as a bare
        // array.
        JSONArray(request("/api/v1/commerce/procurements/$procurementId/packaging-designs", bearerToken = token)).toList { parseProcurementPackagingDesign(it) }
    }
    // 这个函数创建会员生产设计草案，把样式、颜色、Logo 位置与文案一起提交。
    suspend fun createProcurementPackagingDesign(
        token: String,
        procurementId: String,
        designName: String,
        boxStyle: String,
        baseColor: String,
        accentColor: String,
        logoPosition: String,
        logoScale: Int,
        tagline: String,
        finish: String
    ): ProcurementPackagingDesignSummary = withContext(Dispatchers.IO) {
        // All eight design fields are sent as given, with logoScale as a number. When the reply
        // lacks colours, position or scale, parseProcurementPackagingDesign fills in fixed
        // fallbacks.
        parseProcurementPackagingDesign(
            JSONObject(
                request(
                    "/api/v1/commerce/procurements/$procurementId/packaging-designs",
                    method = "POST",
                    body = JSONObject()
                        .put("designName", designName)
                        .put("boxStyle", boxStyle)
                        .put("baseColor", baseColor)
                        .put("accentColor", accentColor)
                        .put("logoPosition", logoPosition)
                        .put("logoScale", logoScale)
                        .put("tagline", tagline)
                        .put("finish", finish)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    // 这个函数上传会员生产设计 Logo，图片内容以 base64 提交。
    suspend fun uploadProcurementPackagingLogo(
        token: String,
        designId: String,
        fileName: String,
        contentType: String,
        data: ByteArray
    ): ProcurementPackagingDesignSummary = withContext(Dispatchers.IO) {
        // The logo is posted as Base64 inside JSON under dataBase64. contentType is whatever the
        // caller supplies and is not checked here.
        parseProcurementPackagingDesign(
            JSONObject(
                request(
                    "/api/v1/commerce/packaging-designs/$designId/logo",
                    method = "POST",
                    body = JSONObject()
                        .put("fileName", fileName)
                        .put("contentType", contentType)
                        .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    // 这个函数提交会员生产设计审核。
    suspend fun submitProcurementPackagingDesign(token: String, designId: String): ProcurementPackagingDesignSummary = withContext(Dispatchers.IO) {
        // Sends an empty JSON object as the body, so request sets doOutput and a JSON Content-Type
        // header. The reply is the design with its new status.
        parseProcurementPackagingDesign(JSONObject(request("/api/v1/commerce/packaging-designs/$designId/submit", method = "POST", body = JSONObject().toString(), bearerToken = token)))
    }
    // 这个函数加载企业租户列表。
    suspend fun enterpriseTenants(token: String): List<EnterpriseTenantSummary> = withContext(Dispatchers.IO) {
        // Tenants arrive as a bare array, and parseEnterpriseTenant needs an id in every row.
        JSONArray(request("/api/v1/enterprise/tenants", bearerToken = token)).toList { parseEnterpriseTenant(it) }
    }

    // Enterprise dashboard, employee, handover and department calls; each runs on the IO dispatcher.
    suspend fun enterpriseDashboard(token: String, tenantId: String): EnterpriseDashboardSummary =
        withContext(Dispatchers.IO) {
            // The dashboard object must carry tenantId. Its counters default to 0 and canManage to
            // false.
            parseEnterpriseDashboard(
                JSONObject(request("/api/v1/enterprise/tenants/$tenantId/dashboard", bearerToken = token))
            )
        }

    suspend fun enterpriseEmployees(token: String, tenantId: String): List<EnterpriseEmployeeSummary> =
        withContext(Dispatchers.IO) {
            // ::parseEnterpriseEmployee is passed as a function reference, which works the same as
            // a lambda that calls it for each row.
            JSONArray(request("/api/v1/enterprise/tenants/$tenantId/employees", bearerToken = token))
                .toList(::parseEnterpriseEmployee)
        }

    suspend fun enterpriseEmployeeHandovers(
        token: String,
        tenantId: String
    ): List<EnterpriseEmployeeHandoverSummary> =
        withContext(Dispatchers.IO) {
            // Lists all handovers for the tenant as a bare array, mapped row by row with no
            // required key.
            JSONArray(request("/api/v1/enterprise/tenants/$tenantId/handovers", bearerToken = token))
                .toList(::parseEnterpriseEmployeeHandover)
        }

    suspend fun enterpriseEmployeeHandoverOverview(
        token: String,
        employeeId: String
    ): EnterpriseEmployeeHandoverOverview =
        withContext(Dispatchers.IO) {
            // The overview requires an employee object. pendingItems, eligibleSuccessors and
            // history may be absent, and activeHandover is null when it is missing.
            parseEnterpriseEmployeeHandoverOverview(
                JSONObject(request("/api/v1/enterprise/employees/$employeeId/handover", bearerToken = token))
            )
        }

    suspend fun createEnterpriseEmployeeHandover(
        token: String,
        employeeId: String,
        successorEmployeeId: String,
        note: String
    ): EnterpriseEmployeeHandoverSummary =
        withContext(Dispatchers.IO) {
            // Starts a handover from employeeId to successorEmployeeId. request is called
            // positionally, so the token sits fourth.
            parseEnterpriseEmployeeHandover(
                JSONObject(
                    request(
                        "/api/v1/enterprise/employees/$employeeId/handover",
                        "POST",
                        JSONObject()
                            .put("successorEmployeeId", successorEmployeeId)
                            .put("note", note)
                            .toString(),
                        token
                    )
                )
            )
        }

    suspend fun acceptEnterpriseEmployeeHandover(
        token: String,
        handoverId: String
    ): EnterpriseEmployeeHandoverSummary =
        withContext(Dispatchers.IO) {
            // Accepts a handover with an empty JSON object as the body. The reply is the updated
            // handover, which is parsed with no required keys.
            parseEnterpriseEmployeeHandover(
                JSONObject(
                    request(
                        "/api/v1/enterprise/handovers/$handoverId/accept",
                        "POST",
                        JSONObject().toString(),
                        token
                    )
                )
            )
        }

    suspend fun cancelEnterpriseEmployeeHandover(
        token: String,
        handoverId: String,
        note: String
    ): EnterpriseEmployeeHandoverSummary =
        withContext(Dispatchers.IO) {
            // Cancels a handover with a note. parseEnterpriseEmployeeHandover reads every field
            // with opt getters, so even an empty reply object parses.
            parseEnterpriseEmployeeHandover(
                JSONObject(
                    request(
                        "/api/v1/enterprise/handovers/$handoverId/cancel",
                        "POST",
                        JSONObject().put("note", note).toString(),
                        token
                    )
                )
            )
        }

    suspend fun enterpriseDepartments(token: String, tenantId: String): List<EnterpriseDepartmentSummary> =
        withContext(Dispatchers.IO) {
            // Departments arrive as a bare array, and each row must include an id.
            JSONArray(request("/api/v1/enterprise/tenants/$tenantId/departments", bearerToken = token))
                .toList(::parseEnterpriseDepartment)
        }

    suspend fun createEnterpriseDepartment(
        token: String,
        tenantId: String,
        name: String,
        description: String,
        managerMemberId: String,
        sortOrder: Int
    ): EnterpriseDepartmentSummary =
        withContext(Dispatchers.IO) {
            // sortOrder is sent as a number. managerMemberId is passed as given, so an empty
            // string is sent as an empty string rather than left out.
            parseEnterpriseDepartment(
                JSONObject(
                    request(
                        "/api/v1/enterprise/tenants/$tenantId/departments",
                        "POST",
                        JSONObject()
                            .put("name", name)
                            .put("description", description)
                            .put("managerMemberId", managerMemberId)
                            .put("sortOrder", sortOrder)
                            .toString(),
                        token
                    )
                )
            )
        }

    // Enterprise department, employee invite and employee application calls, which
    // send a request and parse the JSON reply.
    suspend fun archiveEnterpriseDepartment(
        token: String,
        departmentId: String
    ): EnterpriseDepartmentSummary = withContext(Dispatchers.IO) {
        // Archives the department by posting an empty JSON object. departmentId is placed in the
        // path without encoding.
        parseEnterpriseDepartment(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/departments/$departmentId/archive",
                    method = "POST",
                    body = JSONObject().toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun enterpriseEmployeeInvites(
        token: String,
        tenantId: String
    ): List<EnterpriseEmployeeInviteSummary> = withContext(Dispatchers.IO) {
        // Invites arrive as a bare array, and parseEnterpriseEmployeeInvite requires an id in each
        // row.
        JSONArray(request("/api/v1/enterprise/tenants/$tenantId/employee-invites", bearerToken = token)).toList(::parseEnterpriseEmployeeInvite)
    }

    suspend fun createEnterpriseEmployeeInvite(
        token: String,
        tenantId: String,
        department: String,
        roleCode: String,
        expiresInHours: Int,
        maxUses: Int
    ): EnterpriseEmployeeInviteSummary = withContext(Dispatchers.IO) {
        // expiresInHours and maxUses are sent as numbers with no range checks here. The parsed
        // reply carries the resulting expiresAt, useCount and status.
        parseEnterpriseEmployeeInvite(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/tenants/$tenantId/employee-invites",
                    method = "POST",
                    body = JSONObject()
                        .put("department", department)
                        .put("roleCode", roleCode)
                        .put("expiresInHours", expiresInHours)
                        .put("maxUses", maxUses)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun resolveEnterpriseEmployeeInvite(
        token: String,
        code: String
    ): EnterpriseEmployeeInviteSummary = withContext(Dispatchers.IO) {
        // Resolves an invite code to its invite. The code goes in the POST body, so it never
        // appears in the URL.
        parseEnterpriseEmployeeInvite(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/employee-invites/resolve",
                    method = "POST",
                    body = JSONObject().put("code", code).toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun revokeEnterpriseEmployeeInvite(
        token: String,
        inviteId: String
    ): EnterpriseEmployeeInviteSummary = withContext(Dispatchers.IO) {
        // Revokes an invite with an empty JSON body and returns the invite as the server now
        // reports it.
        parseEnterpriseEmployeeInvite(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/employee-invites/$inviteId/revoke",
                    method = "POST",
                    body = JSONObject().toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun enterpriseEmployeeApplications(
        token: String,
        tenantId: String
    ): List<EnterpriseEmployeeApplicationSummary> = withContext(Dispatchers.IO) {
        // Applications arrive as a bare array and are mapped by function reference, one row at a
        // time.
        JSONArray(request("/api/v1/enterprise/tenants/$tenantId/employee-applications", bearerToken = token)).toList(::parseEnterpriseEmployeeApplication)
    }

    suspend fun submitEnterpriseEmployeeApplication(
        token: String,
        tenantId: String,
        inviteCode: String,
        department: String,
        phone: String,
        reason: String
    ): EnterpriseEmployeeApplicationSummary = withContext(Dispatchers.IO) {
        // All four fields are sent untrimmed, including an empty inviteCode when the caller has
        // none.
        parseEnterpriseEmployeeApplication(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/tenants/$tenantId/employee-applications",
                    method = "POST",
                    body = JSONObject()
                        .put("inviteCode", inviteCode)
                        .put("department", department)
                        .put("phone", phone)
                        .put("reason", reason)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun reviewEnterpriseEmployeeApplication(
        token: String,
        applicationId: String,
        approve: Boolean,
        roleCode: String,
        department: String,
        note: String
    ): EnterpriseEmployeeApplicationReviewResult = withContext(Dispatchers.IO) {
        // With approve true the path ends in /approve, otherwise in /reject. The same body, with
        // roleCode, department and note, is posted in both cases.
        val row = JSONObject(
            request(
                path = "/api/v1/enterprise/employee-applications/$applicationId/${if (approve) "approve" else "reject"}",
                method = "POST",
                body = JSONObject()
                    .put("roleCode", roleCode)
                    .put("department", department)
                    .put("note", note)
                    .toString(),
                bearerToken = token
            )
        )
        // An approval reply wraps the application under application and may add an employee
        // object, while a rejection reply is the application itself. Reading an approval reply as
        // a bare application would fail on getString("id") or misread it, so the branch must
        // follow approve.
        if (approve) {
            // employee is null when the approval reply has no employee object. It is parsed with
            // the same parser used for employee lists.
            EnterpriseEmployeeApplicationReviewResult(
                application = parseEnterpriseEmployeeApplication(row.getJSONObject("application")),
                employee = row.optJSONObject("employee")?.let(::parseEnterpriseEmployee)
            )
        } else {
            // The whole reply is parsed as the application, and employee is always null for a
            // rejection.
            EnterpriseEmployeeApplicationReviewResult(
                application = parseEnterpriseEmployeeApplication(row),
                employee = null
            )
        }
    }

    // Suspend functions that update and list enterprise employees, announcements, work logs and
    // check-ins, running each HTTP call on the IO dispatcher.
    suspend fun updateEnterpriseEmployeeRole(token: String, employeeId: String, roleCode: String): EnterpriseEmployeeSummary = withContext(Dispatchers.IO) {
        // roleCode is posted with a fixed Chinese operator label. request is called positionally,
        // with the token last.
        val response = request("/api/v1/enterprise/employees/$employeeId/role", "POST", JSONObject().put("roleCode", roleCode).put("operator", "移动端企业管理员").toString(), token)
        parseEnterpriseEmployee(JSONObject(response))
    }

    suspend fun updateEnterpriseEmployeeAssignment(
        token: String,
        employeeId: String,
        departmentId: String?,
        roleCode: String?,
        note: String,
    ): EnterpriseEmployeeSummary = withContext(Dispatchers.IO) {
        // JSONObject.put with a null value removes the key, so a null departmentId or roleCode is
        // left out of the body instead of being sent as JSON null. With both null, only note is
        // sent.
        val response = request(
            "/api/v1/enterprise/employees/$employeeId/assignment",
            "POST",
            JSONObject()
                .put("departmentId", departmentId)
                .put("roleCode", roleCode)
                .put("note", note)
                .toString(),
            token,
        )
        parseEnterpriseEmployee(JSONObject(response))
    }

    suspend fun updateEnterpriseEmployeeStatus(token: String, employeeId: String, status: String, note: String): EnterpriseEmployeeSummary = withContext(Dispatchers.IO) {
        // Both status and note are sent as given, and the updated employee comes back.
        val response = request(
            "/api/v1/enterprise/employees/$employeeId/status",
            "POST",
            JSONObject().put("status", status).put("note", note).toString(),
            token,
        )
        parseEnterpriseEmployee(JSONObject(response))
    }

    suspend fun enterpriseAnnouncements(token: String, tenantId: String): List<EnterpriseAnnouncementSummary> = withContext(Dispatchers.IO) {
        // let parses the reply text into a JSONArray and maps each row. A reply that is not an
        // array throws JSONException.
        request("/api/v1/enterprise/tenants/$tenantId/announcements", bearerToken = token).let { JSONArray(it).toList { row -> parseEnterpriseAnnouncement(row) } }
    }

    suspend fun createEnterpriseAnnouncement(token: String, tenantId: String, title: String, content: String, publisher: String): EnterpriseAnnouncementSummary = withContext(Dispatchers.IO) {
        // publisher is supplied by the caller rather than being a fixed label, unlike the operator
        // strings used in other enterprise calls.
        val response = request(
            "/api/v1/enterprise/tenants/$tenantId/announcements",
            "POST",
            JSONObject().put("title", title).put("content", content).put("publisher", publisher).toString(),
            token,
        )
        parseEnterpriseAnnouncement(JSONObject(response))
    }

    suspend fun enterpriseWorkLogs(token: String, tenantId: String): List<EnterpriseWorkLogSummary> = withContext(Dispatchers.IO) {
        // Work logs come back as a bare array and are parsed row by row.
        request("/api/v1/enterprise/tenants/$tenantId/work-logs", bearerToken = token).let { JSONArray(it).toList { row -> parseEnterpriseWorkLog(row) } }
    }

    suspend fun createEnterpriseWorkLog(token: String, tenantId: String, memberId: String, content: String, visibility: String): EnterpriseWorkLogSummary = withContext(Dispatchers.IO) {
        // memberId and visibility are sent as given, and the reply is the created log.
        val response = request(
            "/api/v1/enterprise/tenants/$tenantId/work-logs",
            "POST",
            JSONObject().put("memberId", memberId).put("content", content).put("visibility", visibility).toString(),
            token,
        )
        parseEnterpriseWorkLog(JSONObject(response))
    }

    suspend fun enterpriseCheckIns(token: String, tenantId: String): List<EnterpriseCheckInSummary> = withContext(Dispatchers.IO) {
        // Check-ins arrive as a bare array. When checkInType or attendanceStatus is missing,
        // parseEnterpriseCheckIn fills in a Chinese fallback.
        request("/api/v1/enterprise/tenants/$tenantId/checkins", bearerToken = token).let { JSONArray(it).toList { row -> parseEnterpriseCheckIn(row) } }
    }

    suspend fun createEnterpriseCheckIn(token: String, tenantId: String, memberId: String, location: String, latitude: Double, longitude: Double, remark: String, checkInType: String): EnterpriseCheckInSummary = withContext(Dispatchers.IO) {
        // latitude and longitude go in as doubles. JSONObject.put rejects NaN and infinite values
        // with JSONException, so an unset coordinate must not be NaN. Text fields are sent
        // untrimmed.
        val payload = JSONObject()
            .put("memberId", memberId)
            .put("location", location)
            .put("latitude", latitude)
            .put("longitude", longitude)
            .put("remark", remark)
            .put("checkInType", checkInType)
            .toString()
        // Positional call: path, method, body, token.
        val response = request("/api/v1/enterprise/tenants/$tenantId/checkins", "POST", payload, token)
        parseEnterpriseCheckIn(JSONObject(response))
    }

    // Enterprise API calls for attendance rules, attendance summaries, tasks and opportunities.
    // Each call runs on the IO dispatcher, sends its request and maps the response rows.
    suspend fun enterpriseAttendanceRules(token: String, tenantId: String): List<EnterpriseAttendanceRuleSummary> = withContext(Dispatchers.IO) {
        val json = request("/api/v1/enterprise/tenants/$tenantId/attendance-rules", bearerToken = token)
        // Each rule row is read with optString for id, so a row without an id still parses, with
        // an empty id.
        JSONArray(json).toList { row -> parseEnterpriseAttendanceRule(row) }
    }

    suspend fun upsertEnterpriseAttendanceRule(token: String, tenantId: String, rule: EnterpriseAttendanceRuleSummary): EnterpriseAttendanceRuleSummary = withContext(Dispatchers.IO) {
        // Only the editable rule fields are sent; the passed rule's id, tenantId, createdBy,
        // createdAt and updatedAt are not included. A latitude or longitude of NaN, which
        // parseEnterpriseAttendanceRule produces for missing values, makes put throw JSONException
        // before any request is sent.
        val json = request(
            "/api/v1/enterprise/tenants/$tenantId/attendance-rules", method = "POST", body = JSONObject()
                .put("name", rule.name)
                .put("location", rule.location)
                .put("latitude", rule.latitude)
                .put("longitude", rule.longitude)
                .put("radiusMeters", rule.radiusMeters)
                .put("workStart", rule.workStart)
                .put("workEnd", rule.workEnd)
                .put("lateGraceMinutes", rule.lateGraceMinutes)
                .put("earlyLeaveGraceMinutes", rule.earlyLeaveGraceMinutes)
                .put("enabled", rule.enabled)
                .toString(),
            bearerToken = token
        )
        // The reply is parsed as one rule, which the caller receives in place of the rule it
        // passed in.
        parseEnterpriseAttendanceRule(JSONObject(json))
    }

    // fromDate and toDate default to empty strings, and an empty string means that bound is not
    // sent.
    suspend fun enterpriseAttendanceSummary(token: String, tenantId: String, fromDate: String = "", toDate: String = ""): EnterpriseAttendanceSummary = withContext(Dispatchers.IO) {
        val query = buildList {
            // Each bound is trimmed and form-encoded, and only when it is not blank: a fromDate of
            // " x " becomes fromDate=x.
            if (fromDate.isNotBlank()) add("fromDate=${fromDate.trim().encodeUrl()}")
            if (toDate.isNotBlank()) add("toDate=${toDate.trim().encodeUrl()}")
        }.joinToString("&")
        // Unlike the supplier queries, this checks for an empty query and leaves out the ?
        // entirely when no bound is set.
        val path = if (query.isBlank()) "/api/v1/enterprise/tenants/$tenantId/attendance/summary" else "/api/v1/enterprise/tenants/$tenantId/attendance/summary?$query"
        val json = request(path, "GET", bearerToken = token)
        // The summary's rule is null when absent, and memberStats falls back to an empty list.
        parseEnterpriseAttendanceSummary(JSONObject(json))
    }

    suspend fun enterpriseTasks(token: String, tenantId: String): List<EnterpriseTaskSummary> = withContext(Dispatchers.IO) {
        val json = request("/api/v1/enterprise/tenants/$tenantId/tasks", bearerToken = token)
        // Tasks arrive as a bare array mapped row by row, and each task needs an id.
        JSONArray(json).toList { row -> parseEnterpriseTask(row) }
    }

    suspend fun createEnterpriseTask(
        token: String,
        tenantId: String,
        title: String,
        description: String,
        assigneeMemberId: String,
        priority: String,
        dueAt: String
    ): EnterpriseTaskSummary = withContext(Dispatchers.IO) {
        // dueAt and priority are plain strings sent unchanged; no date parsing happens here.
        val json = request(
            "/api/v1/enterprise/tenants/$tenantId/tasks", method = "POST", body = JSONObject()
                .put("title", title)
                .put("description", description)
                .put("assigneeMemberId", assigneeMemberId)
                .put("priority", priority)
                .put("dueAt", dueAt)
                .toString(),
            bearerToken = token
        )
        parseEnterpriseTask(JSONObject(json))
    }

    suspend fun updateEnterpriseTaskStatus(token: String, taskId: String, status: String): EnterpriseTaskSummary = withContext(Dispatchers.IO) {
        // status is posted with a fixed Chinese note. taskId is placed in the path without
        // encoding.
        val json = request(
            "/api/v1/enterprise/tasks/$taskId/status", method = "POST", body = JSONObject().put("status", status).put("note", "移动端更新任务状态").toString(),
            bearerToken = token
        )
        parseEnterpriseTask(JSONObject(json))
    }

    suspend fun enterpriseOpportunities(token: String, tenantId: String): List<EnterpriseOpportunitySummary> = withContext(Dispatchers.IO) {
        val json = request("/api/v1/enterprise/tenants/$tenantId/opportunities", bearerToken = token)
        // Opportunities arrive as a bare array, and each one needs an id.
        JSONArray(json).toList { row -> parseEnterpriseOpportunity(row) }
    }

    suspend fun createEnterpriseOpportunity(
        token: String,
        tenantId: String,
        customerName: String,
        contact: String,
        need: String,
        source: String,
        amount: Int,
        assigneeMemberId: String,
        nextAction: String
    ): EnterpriseOpportunitySummary = withContext(Dispatchers.IO) {
        // amount is an Int sent as a JSON number, and the text fields go out as given.
        val json = request(
            "/api/v1/enterprise/tenants/$tenantId/opportunities", method = "POST", body = JSONObject()
                .put("customerName", customerName)
                .put("contact", contact)
                .put("need", need)
                .put("source", source)
                .put("amount", amount)
                .put("assigneeMemberId", assigneeMemberId)
                .put("nextAction", nextAction)
                .toString(),
            bearerToken = token
        )
        parseEnterpriseOpportunity(JSONObject(json))
    }

    suspend fun updateEnterpriseOpportunityStage(token: String, opportunityId: String, stage: String): EnterpriseOpportunitySummary = withContext(Dispatchers.IO) {
        // stage is posted with a fixed Chinese nextAction text on every call, and opportunityId
        // goes into the path without encoding.
        val json = request(
            "/api/v1/enterprise/opportunities/$opportunityId/stage", method = "POST", body = JSONObject().put("stage", stage).put("nextAction", "移动端更新跟进阶段").toString(),
            bearerToken = token
        )
        parseEnterpriseOpportunity(JSONObject(json))
    }

    /** 中文作用：把企业机会转为任务，返回任务信息。 */
    suspend fun convertEnterpriseOpportunityToTask(
        token: String,
        opportunityId: String
    ): EnterpriseTaskSummary = withContext(Dispatchers.IO) {
        // Converts the opportunity with a fixed Chinese priority value. The reply is the created
        // task, not the opportunity.
        parseEnterpriseTask(
            JSONObject(
                request(
                    "/api/v1/enterprise/opportunities/$opportunityId/task",
                    "POST",
                    JSONObject().put("priority", "高").toString(),
                    token
                )
            )
        )
    }
    /** 中文作用：把企业机会转为合同，返回合同信息。 */
    suspend fun convertEnterpriseOpportunityToContract(
        token: String,
        opportunityId: String
    ): EnterpriseContractSummary = withContext(Dispatchers.IO) {
        // POST with no body, so request leaves doOutput off and sends no Content-Type header. The
        // contract sits at the top level of the reply, unlike startEnterpriseContractESign, where
        // it is nested.
        parseEnterpriseContract(
            JSONObject(
                request("/api/v1/enterprise/opportunities/$opportunityId/contract", "POST", bearerToken = token)
            )
        )
    }
    /** 中文作用：读取租户的合同列表。 */
    suspend fun enterpriseContracts(token: String, tenantId: String): List<EnterpriseContractSummary> = withContext(Dispatchers.IO) {
        // tenantId is put into the query string without encoding, so it is sent exactly as held.
        JSONArray(request("/api/v1/enterprise/contracts?tenantId=${tenantId}", bearerToken = token)).toList { row ->
            parseEnterpriseContract(row)
        }
    }
    /**
     * Advances an enterprise contract by posting the given action.
     * 中文作用：推进合同状态，返回最新合同信息。
     */
    suspend fun advanceEnterpriseContract(
        token: String,
        contractId: String,
        action: String
    ): EnterpriseContractSummary = withContext(Dispatchers.IO) {
        // action becomes the last path segment as given. operator and note are fixed Chinese
        // strings.
        parseEnterpriseContract(
            JSONObject(
                request(
                    "/api/v1/enterprise/contracts/$contractId/$action",
                    "POST",
                    JSONObject()
                        .put("operator", "移动端企业管理员")
                        .put("note", "企业空间移动端处理")
                        .toString(),
                    token
                )
            )
        )
    }

    /** 中文作用：读取租户的文件列表。 */
    suspend fun enterpriseFiles(token: String, tenantId: String): List<EnterpriseFileSummary> = withContext(Dispatchers.IO) {
        // Files arrive as a bare array, and sizeBytes is read as a Long.
        JSONArray(request("/api/v1/enterprise/tenants/$tenantId/files", bearerToken = token)).toList { row ->
            parseEnterpriseFile(row)
        }
    }
    /**
     * Archives an enterprise file.
     * 中文作用：归档文件并返回结果。
     */
    suspend fun archiveEnterpriseFile(token: String, fileId: String): EnterpriseFileSummary = withContext(Dispatchers.IO) {
        // POST without a body, as in convertEnterpriseOpportunityToContract; the archived file
        // comes back.
        parseEnterpriseFile(
            JSONObject(
                request("/api/v1/enterprise/files/$fileId/archive", "POST", bearerToken = token)
            )
        )
    }

    /**
     * Uploads a file to the tenant's enterprise files, sending its content as Base64 in JSON.
     * 中文作用：上传文件并等待接口返回。
     */
    suspend fun uploadEnterpriseFile(
        token: String,
        tenantId: String,
        category: String,
        title: String,
        fileName: String,
        contentType: String,
        data: ByteArray,
        linkedType: String,
        linkedId: String,
        visibility: String,
        note: String
    ): EnterpriseFileSummary = withContext(Dispatchers.IO) {
        // All metadata and the Base64 payload share one JSON body, so the file and its text
        // encoding are both in memory while the request is built and written.
        parseEnterpriseFile(
            JSONObject(
                request(
                    "/api/v1/enterprise/tenants/$tenantId/files/upload",
                    "POST",
                    JSONObject()
                        .put("category", category)
                        .put("title", title)
                        .put("fileName", fileName)
                        .put("contentType", contentType)
                        .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
                        .put("linkedType", linkedType)
                        .put("linkedId", linkedId)
                        .put("visibility", visibility)
                        .put("note", note)
                        .toString(),
                    token
                )
            )
        )
    }

    /**
     * Downloads enterprise file content with a bearer token; the body is capped at 10 MB
     * and error bodies at 1 MB.
     */
    suspend fun downloadEnterpriseFile(token: String, fileId: String): ByteArray = withContext(Dispatchers.IO) {
        // Opens its own connection instead of using downloadAuthenticated, so no Accept,
        // X-Device-ID, X-Device-Platform or X-App-Version headers are sent.
        val connection = URL("${baseUrl.trimEnd('/')}/api/v1/enterprise/files/$fileId/content").openConnection() as HttpURLConnection
        // The try/finally makes disconnect run on every exit, including the thrown HTTP error.
        try {
            connection.requestMethod = "GET"
            // Connect timeout is 10 seconds and read timeout 30 seconds, double the 15-second read
            // timeout used for JSON calls.
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Authorization", "Bearer $token")
            // Reading responseCode sends the request and waits for the status line.
            val status = connection.responseCode
            if (status !in 200..299) {
                // errorStream can be null, in which case orEmpty leaves the message empty. Error
                // text is read up to MAX_JSON_RESPONSE_BYTES, 1,048,576 bytes.
                val message = connection.errorStream?.use { String(it.readBoundedBytes(MAX_JSON_RESPONSE_BYTES), Charsets.UTF_8) }.orEmpty()
                // The token is mandatory here, so every 401 reaches onUnauthorized before the
                // throw.
                if (status == 401) onUnauthorized(token)
                // responseCode is read again for the message, and HttpURLConnection returns the
                // cached status.
                throw IllegalStateException("HTTP ${connection.responseCode}: $message")
            }
            // 10 * 1024 * 1024 is 10,485,760 bytes, half of the MAX_DOWNLOAD_BYTES used by
            // downloadAuthenticated.
            connection.inputStream.use { it.readBoundedBytes(10 * 1024 * 1024) }
        } finally {
            connection.disconnect()
        }
    }

    // Suspend calls for e-sign contracts, local shop orders and products, and member
    // cards and reports. Each call runs its request on the IO dispatcher and maps the
    // JSON reply to a model.
    suspend fun startEnterpriseContractESign(
        token: String,
        contractId: String,
        signerNames: List<String>,
        expirationDays: Int = 15,
    ): EnterpriseContractSummary = withContext(Dispatchers.IO) {
        // signerNames goes out as a JSON array in list order, and expirationDays defaults to 15.
        val response = request(
            path = "/api/v1/integrations/esign/contracts/$contractId/start",
            method = "POST",
            body = JSONObject()
                .put("signerNames", JSONArray(signerNames))
                .put("expirationDays", expirationDays)
                .toString(),
            bearerToken = token,
        )
        // This endpoint wraps the contract under contract, so getJSONObject throws if that key is
        // missing.
        parseEnterpriseContract(JSONObject(response).getJSONObject("contract"))
    }

    suspend fun localShopOperationSummary(
        token: String,
        shopId: String,
        month: String = "all",
    ): LocalShopOperationSummary? = withContext(Dispatchers.IO) {
        // The result may be null. fetchLocalShopOperationSummary receives month, shopId and token
        // in that order.
        fetchLocalShopOperationSummary(month, shopId, token)
    }

    suspend fun localShopOrders(token: String, shopId: String): List<LocalShopOrderSummary> = withContext(Dispatchers.IO) {
        // shopId is appended to the query without encoding, so it is sent exactly as held.
        JSONArray(request("/api/v1/services/local-orders?shopId=$shopId", bearerToken = token))
            .toList(::parseLocalShopOrder)
    }

    suspend fun localShopProducts(token: String, shopId: String): List<LocalShopProductSummary> = withContext(Dispatchers.IO) {
        // The endpoint is called with no shop filter, and rows are then kept only when shopId
        // matches exactly. Every product row is still downloaded and parsed, and a row without an
        // id fails the whole call.
        JSONArray(request("/api/v1/services/local-products", bearerToken = token))
            .toList(::parseLocalShopProduct)
            .filter { it.shopId == shopId }
    }

    suspend fun advanceLocalShopOrder(
        token: String,
        orderId: String,
        action: String,
        note: String,
    ): LocalShopOrderSummary = withContext(Dispatchers.IO) {
        // action becomes the last path segment as given. The operator label is a fixed Chinese
        // string shared with the product calls below.
        val response = request(
            path = "/api/v1/services/local-orders/$orderId/$action",
            method = "POST",
            body = JSONObject()
                .put("operator", "移动端商铺运营员")
                .put("note", note)
                .toString(),
            bearerToken = token,
        )
        parseLocalShopOrder(JSONObject(response))
    }

    suspend fun restockLocalShopProduct(
        token: String,
        productId: String,
        delta: Int,
    ): LocalShopProductSummary = withContext(Dispatchers.IO) {
        // delta is sent as a signed number together with fixed operator and note strings.
        val response = request(
            path = "/api/v1/services/local-products/$productId/restock",
            method = "POST",
            body = JSONObject()
                .put("delta", delta)
                .put("operator", "移动端商铺运营员")
                .put("note", "移动端补货")
                .toString(),
            bearerToken = token,
        )
        parseLocalShopProduct(JSONObject(response))
    }

    suspend fun setLocalShopProductSaleStatus(
        token: String,
        productId: String,
        resume: Boolean,
    ): LocalShopProductSummary = withContext(Dispatchers.IO) {
        // resume chooses both the path segment, resume or pause, and the matching fixed note.
        val response = request(
            path = "/api/v1/services/local-products/$productId/${if (resume) "resume" else "pause"}",
            method = "POST",
            body = JSONObject()
                .put("operator", "移动端商铺运营员")
                .put("note", if (resume) "移动端恢复销售" else "移动端暂停销售")
                .toString(),
            bearerToken = token,
        )
        parseLocalShopProduct(JSONObject(response))
    }

    suspend fun memberCards(
        token: String,
        query: String,
        industry: String,
        tag: String,
    ): List<MemberCard> = withContext(Dispatchers.IO) {
        // Forwards the three filters first and the token last to fetchMemberCards.
        fetchMemberCards(query, industry, tag, token)
    }

    suspend fun memberCardExchanges(token: String): List<MemberCardExchange> = withContext(Dispatchers.IO) {
        // Exchanges arrive as a bare array mapped by a MemberCardExchangeParser built on this
        // client.
        JSONArray(request("/api/v1/member-card-exchanges", bearerToken = token)).toList(MemberCardExchangeParser(this@AssociationApiClient))
    }

    suspend fun memberReports(token: String): List<RiskCase> = withContext(Dispatchers.IO) {
        // Report cases arrive as a bare array, and each RiskCase needs an id.
        JSONArray(request("/api/v1/member-reports", bearerToken = token)).toList(::parseRiskCase)
    }

    suspend fun addMemberReportEvidence(token: String, caseId: String, note: String): RiskCase =
        withContext(Dispatchers.IO) {
            // Adds a note to a case's evidence. The reply is the whole updated case, including its
            // evidence list and evidenceCount.
            parseRiskCase(
                JSONObject(
                    request(
                        path = "/api/v1/member-reports/$caseId/evidence",
                        method = "POST",
                        body = JSONObject().put("note", note).toString(),
                        bearerToken = token,
                    )
                )
            )
        }

    // Suspend calls that post, update, read and fetch member reports, card exchanges,
    // blocks, notifications and mobile event details, each run on the IO dispatcher.
    suspend fun followUpMemberReport(
        token: String,
        caseId: String,
        reason: String,
        evidenceNote: String,
        conversationId: String = ""
    ): RiskCase = withContext(Dispatchers.IO) {
        // conversationId defaults to an empty string and is always sent, so leaving that argument
        // out posts conversationId as "".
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
        // Requests a card exchange with targetMemberId, and the reply is the new exchange with its
        // status.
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

    suspend fun decideMemberCardExchange(
        token: String,
        exchangeId: String,
        accept: Boolean,
        note: String
    ): MemberCardExchange = withContext(Dispatchers.IO) {
        // accept selects accept or reject as the last path segment, and the note is sent either
        // way.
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
        // Disconnects an existing exchange with a note and returns the exchange as the server now
        // reports it.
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

    suspend fun reportMember(
        token: String,
        targetMemberId: String,
        conversationId: String,
        reason: String
    ): JSONObject = withContext(Dispatchers.IO) {
        // Returns the raw reply object rather than a model. evidenceNote is a fixed Chinese
        // string.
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
        // Returns the raw reply object, so callers read its fields themselves.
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
        // Blocks arrive as a bare array mapped by parseMemberBlock.
        JSONArray(request("/api/v1/member-blocks", bearerToken = token)).toList { parseMemberBlock(it) }
    }

    suspend fun resolveMemberBlock(token: String, blockId: String): MemberBlock = withContext(Dispatchers.IO) {
        // Resolves a block by posting an empty JSON body. resolvedAt in the reply reads as empty
        // when absent.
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
        // POST without a body. The reply is the single notification with its new status.
        parseNotification(JSONObject(request("/api/v1/member-notifications/$notificationId/read", "POST", bearerToken = token)))
    }

    suspend fun mobileEventDetail(token: String, eventId: String): MobileEventDetail = withContext(Dispatchers.IO) {
        // The event object is required, while page, lottery and radar may be absent.
        parseMobileEventDetail(JSONObject(request("/api/v1/events/$eventId/mobile", bearerToken = token)))
    }

    // Suspending calls that register for events, download registrations, and review
    // and update sponsor placements, sponsor renewals and lottery prizes.
    suspend fun registerEvent(token: String, eventId: String, ticketId: String, quantity: Int): EventRegistration = withContext(Dispatchers.IO) {
        // ticketId and quantity go in the body, and quantity is not checked here.
        val body = JSONObject().put("ticketId", ticketId).put("quantity", quantity).toString()
        val json = JSONObject(request("/api/v1/events/$eventId/registrations", method = "POST", body = body, bearerToken = token))
        // The reply is one registration, parsed with its payment and check-in fields.
        parseRegistration(json)
    }

    suspend fun downloadEventRegistrations(token: String, eventId: String): ByteArray = withContext(Dispatchers.IO) {
        // Builds the export URL directly from baseUrl instead of going through request.
        val url = URL("${baseUrl.trimEnd('/')}/api/v1/events/$eventId/registrations/export")
        // Sets Accept to text/csv but sends no X-Device headers, unlike downloadAuthenticated.
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 10_000
            readTimeout = 30_000
            setRequestProperty("Accept", "text/csv")
            setRequestProperty("Authorization", "Bearer $token")
        }
        try {
            // Reading responseCode sends the request. Everything after this depends on the status
            // it returns.
            val code = connection.responseCode
            if (code !in 200..299) {
                // On a non-2xx status the error body, read up to 1,048,576 bytes, goes into the
                // thrown message, and is empty when errorStream is null.
                val errorText = connection.errorStream?.use { String(it.readBoundedBytes(MAX_JSON_RESPONSE_BYTES), Charsets.UTF_8) }
                    .orEmpty()
                // Because the token is mandatory, any 401 reaches onUnauthorized before the
                // exception.
                if (code == 401) onUnauthorized(token)
                throw IllegalStateException("HTTP ${connection.responseCode}: $errorText")
            }
            // A successful export is read up to MAX_DOWNLOAD_BYTES, 20,971,520 bytes.
            connection.inputStream.use { it.readBoundedBytes(MAX_DOWNLOAD_BYTES) }
        } finally {
            // disconnect runs on both the success path and the thrown error path.
            connection.disconnect()
        }
    }

    suspend fun reviewEventSponsorPlacement(
        token: String,
        eventId: String,
        placementId: String,
        approved: Boolean,
    ): EventSponsorPlacement = withContext(Dispatchers.IO) {
        // One approved flag drives the action segment and four body fields together, so they
        // cannot disagree.
        val action = if (approved) "approve" else "reject"
        // On approval, public and recordFinance are true and voucherUrl is the event-sponsor
        // scheme followed by placementId. On rejection, both flags are false and voucherUrl is
        // empty. Each branch sends its own fixed Chinese note.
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
        // displayOrder and rotationWeight are sent as numbers, exactly as given.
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
        // requestedEndsAt is passed as a string without parsing, and additionalAmount as a number.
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
        // approved selects the action the same way as reviewEventSponsorPlacement does, but this
        // body has no public flag.
        val action = if (approved) "approve" else "reject"
        // Approval sends recordFinance true and a voucher made of the event-sponsor-renewal scheme
        // and renewalId. Rejection sends false and an empty voucher.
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
        // winnerCount and allowRepeat are sent as a number and a boolean. The reply is the created
        // prize.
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

    /**
     * Suspending calls for event lottery prizes, business radar cards and introductions,
     * leads, payment intents and event check-ins. Each call runs its request on the IO
     * dispatcher and parses the response.
     */
    suspend fun openEventLotteryPrize(token: String, eventId: String, prizeId: String): EventLotteryPrize = withContext(Dispatchers.IO) {
        // The body is the literal "{}", which still makes request set doOutput and a JSON
        // Content-Type.
        parseEventLotteryPrize(JSONObject(request("/api/v1/business-events/$eventId/lottery/prizes/$prizeId/open", "POST", "{}", token)))
    }

    suspend fun shakeEventLotteryPrize(token: String, eventId: String, prizeId: String): EventLotteryEntry = withContext(Dispatchers.IO) {
        // Shaking returns only the caller's entry, not the full lottery state.
        parseEventLotteryEntry(JSONObject(request("/api/v1/business-events/$eventId/lottery/prizes/$prizeId/shake", "POST", "{}", token)))
    }

    suspend fun drawEventLotteryPrize(token: String, eventId: String, prizeId: String): EventLotterySnapshot = withContext(Dispatchers.IO) {
        // Drawing returns a whole lottery snapshot, so prizes, entries and winners refresh
        // together.
        parseEventLotterySnapshot(JSONObject(request("/api/v1/business-events/$eventId/lottery/prizes/$prizeId/draw", "POST", "{}", token)))
    }

    suspend fun decideEventLotteryWinner(token: String, eventId: String, winnerId: String, decision: String): EventLotterySnapshot = withContext(Dispatchers.IO) {
        // decision becomes the last path segment as given, and the reply is the full snapshot.
        parseEventLotterySnapshot(JSONObject(request("/api/v1/business-events/$eventId/lottery/winners/$winnerId/$decision", "POST", "{}", token)))
    }

    suspend fun exchangeBusinessRadarCard(token: String, eventId: String, targetMemberId: String): BusinessCardExchange = withContext(Dispatchers.IO) {
        // Sends the target under toMemberId with a fixed Chinese note.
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
        // Posts toMemberId with a fixed Chinese reason text.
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
        // Forwards eventId, leadId, status and token, in that order, to
        // updateBusinessRadarLeadRequest.
        updateBusinessRadarLeadRequest(eventId, leadId, status, token)
    }

    suspend fun convertBusinessRadarLead(token: String, eventId: String, leadId: String, tenantId: String): String = withContext(Dispatchers.IO) {
        // Returns the raw reply text. amount is always 0, and nextAction is a fixed Chinese
        // string.
        request(
            "/api/v1/business-events/$eventId/radar-leads/$leadId/enterprise-opportunity",
            "POST",
            JSONObject().put("tenantId", tenantId).put("amount", 0).put("nextAction", "三日内完成首次沟通并确认合作需求").toString(),
            token,
        )
    }

    suspend fun createEventPaymentIntent(token: String, registrationId: String): PaymentIntent = withContext(Dispatchers.IO) {
        // Sends orderType event_registration with the registration id as orderId. The reply must
        // contain intentId.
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
        // Posts the check-in code given by the caller. The reply is the registration as updated.
        parseRegistration(
            JSONObject(
                request("/api/v1/events/$eventId/checkins", "POST", JSONObject().put("checkInCode", checkInCode).toString(), token),
            ),
        )
    }

    suspend fun cancelEventRegistration(token: String, registrationId: String, reason: String): EventRegistration = withContext(Dispatchers.IO) {
        // Cancel, refund and cancel-reject share one shape: the reason goes in the body and the
        // registration comes back.
        parseRegistration(JSONObject(request("/api/v1/event-registrations/$registrationId/cancel", "POST", JSONObject().put("reason", reason).toString(), token)))
    }

    suspend fun refundEventRegistration(token: String, registrationId: String, reason: String): EventRegistration = withContext(Dispatchers.IO) {
        parseRegistration(JSONObject(request("/api/v1/event-registrations/$registrationId/refund", "POST", JSONObject().put("reason", reason).toString(), token)))
    }

    suspend fun rejectEventCancellation(token: String, registrationId: String, reason: String): EventRegistration = withContext(Dispatchers.IO) {
        parseRegistration(JSONObject(request("/api/v1/event-registrations/$registrationId/cancel-reject", "POST", JSONObject().put("reason", reason).toString(), token)))
    }

    suspend fun memberConversations(token: String): List<MemberConversation> = withContext(Dispatchers.IO) {
        // Conversations are built inline. id is required, unreadCount defaults to 0 and the other
        // fields to empty strings.
        JSONArray(request("/api/v1/member-conversations", bearerToken = token)).toList {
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
        // Messages arrive as a bare array and go through parseMessage, which defaults type to
        // text.
        JSONArray(request("/api/v1/member-conversations/$conversationId/messages", bearerToken = token)).toList { parseMessage(it) }
    }

    suspend fun sendMemberMessage(token: String, conversationId: String, content: String): MemberMessage = withContext(Dispatchers.IO) {
        // Sends a text message with only content in the body, so no type is set on this side.
        parseMessage(JSONObject(request("/api/v1/member-conversations/$conversationId/messages", "POST", JSONObject().put("content", content).toString(), token)))
    }

    suspend fun uploadConversationAttachment(
        token: String,
        conversationId: String,
        fileName: String,
        contentType: String,
        data: ByteArray,
    ): AttachmentUpload = withContext(Dispatchers.IO) {
        // Uploads an attachment as Base64 JSON. The reply describes the stored file.
        JSONObject(request("/api/v1/member-conversations/$conversationId/attachments", "POST", JSONObject()
            .put("fileName", fileName)
            .put("contentType", contentType)
            .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP)).toString(), token)).let {
            // key is required, and it is what sendMemberAttachment later posts as attachmentKey.
            // size reads as 0 when missing.
            AttachmentUpload(it.getString("key"), it.optString("fileName"), it.optString("contentType"), it.optLong("size"), it.optString("url"))
        }
    }

    // Needs an AttachmentUpload from uploadConversationAttachment first. This call only refers to
    // the stored file by its key and metadata.
    suspend fun sendMemberAttachment(
        token: String,
        conversationId: String,
        type: String,
        caption: String,
        attachment: AttachmentUpload,
    ): MemberMessage = withContext(Dispatchers.IO) {
        // The caption goes out as content, and the attachment metadata is copied from the upload
        // result.
        parseMessage(JSONObject(request("/api/v1/member-conversations/$conversationId/messages", "POST", JSONObject()
            .put("type", type)
            .put("content", caption)
            .put("attachmentKey", attachment.key)
            .put("attachmentName", attachment.fileName)
            .put("attachmentMime", attachment.contentType)
            .put("attachmentSize", attachment.size).toString(), token)))
    }

    suspend fun serviceDirectory(
        token: String,
        scope: String = "chapter",
        category: String = "all",
        district: String = "",
        certification: String = "all",
        keyword: String = "",
    ): List<ServiceListingSummary> = withContext(Dispatchers.IO) {
        // Pairs are collected first and encoded in one pass, and filters left at their defaults
        // add nothing.
        val query = buildList {
            // "nearby-<km>" scopes carry the search radius; a blank radius falls back to 3 km.
            when {
                // all sends chapterCode=all. Any scope other than all or one starting with nearby-
                // adds no scope key, so the default chapter adds nothing.
                scope == "all" -> add("chapterCode" to "all")
                scope.startsWith("nearby-") -> {
                    add("scope" to "nearby")
                    // For example, nearby-5 sends scope=nearby&radiusKm=5, and a bare nearby-
                    // sends radiusKm=3.
                    add("radiusKm" to scope.removePrefix("nearby-").ifBlank { "3" })
                }
            }
            // category and certification are skipped when equal to all. district and keyword are
            // trimmed and skipped when blank, and keyword is sent as q.
            category.takeIf { it != "all" }?.let { add("category" to it) }
            district.takeIf { it.isNotBlank() }?.let { add("district" to it.trim()) }
            certification.takeIf { it != "all" }?.let { add("certification" to it) }
            keyword.takeIf { it.isNotBlank() }?.let { add("q" to it.trim()) }
        }.joinToString("&") { (key, value) ->
            "$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
        }
        // With no filters the path has no ?. URLEncoder form-encodes each value, so a space
        // becomes +.
        val path = if (query.isBlank()) {
            "/api/v1/services/listings"
        } else {
            "/api/v1/services/listings?$query"
        }
        // Listings come back as a bare array mapped by a ParseServiceListing bound to this client.
        JSONArray(request(path, bearerToken = token)).toList(ParseServiceListing(this@AssociationApiClient))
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
        // Every text field except memberId is trimmed before sending.
        val body = JSONObject()
            .put("memberId", memberId)
            .put("category", category.trim())
            .put("title", title.trim())
            .put("district", district.trim())
            .put("contact", contact.trim())
            .put("wechat", wechat.trim())
            .put("description", description.trim())
            .put("priceNote", priceNote.trim())
        // Positional call with the token fourth. The reply is parsed as one listing.
        parseServiceListing(JSONObject(request("/api/v1/services/listings", "POST", body.toString(), token)))
    }

    suspend fun memberEvents(token: String, after: Long): MemberEventPage = withContext(Dispatchers.IO) {
        // after is a Long put straight into the query, and limit is fixed at 100.
        val response = request("/api/v1/member-events?after=$after&limit=100", bearerToken = token)
        val json = JSONObject(response)
        // nextCursor falls back to after when absent, so a caller that loops on it stays where it
        // was instead of going back to 0. hasMore is false when missing, which ends such a loop.
        MemberEventPage(
            json.optJSONArray("events").toList { parseMemberEvent(it) },
            json.optLong("nextCursor", after),
            json.optBoolean("hasMore"),
        )
    }

    // Unlike most parsers here, every field is read with a strict getter, so one status row
    // lacking any of the five keys throws JSONException for the whole list.
    suspend fun integrationStatuses(token: String): List<IntegrationStatus> = withContext(Dispatchers.IO) {
        val response = request("/api/v1/integrations/status", bearerToken = token)
        val rows = JSONArray(response)
        buildList {
            // Index loop over the array; each element must be a JSON object.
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
        // attachmentUrl is appended to the trimmed baseUrl, so it must be a server-relative path
        // starting with /.
        val url = URL("${baseUrl.trimEnd('/')}$attachmentUrl")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.apply {
                requestMethod = "GET"
                connectTimeout = 10000
                readTimeout = 30000
                // Only the Authorization header is set, with no Accept or device headers.
                setRequestProperty("Authorization", "Bearer $token")
            }
            // Reading responseCode sends the request, and the status decides between the error and
            // success branches.
            val code = connection.responseCode
            if (code !in 200..299) {
                // A null errorStream gives an empty message. Otherwise up to 1,048,576 bytes of
                // error text are decoded as UTF-8.
                val errorText = connection.errorStream?.use {
                    String(it.readBoundedBytes(MAX_JSON_RESPONSE_BYTES), Charsets.UTF_8)
                }.orEmpty()
                // The token is mandatory, so every 401 reaches onUnauthorized first.
                if (code == 401) onUnauthorized(token)
                // error throws IllegalStateException, the same type the other download paths
                // throw.
                error("HTTP ${connection.responseCode}: $errorText")
            }
            // 10485760 is 10 × 1024 × 1024 bytes, the same bound as downloadEnterpriseFile.
            connection.inputStream.use { it.readBoundedBytes(10485760) }
        } finally {
            // disconnect runs whether the body was read or an error was thrown.
            connection.disconnect()
        }
    }

    suspend fun memberSocketTicket(token: String): MemberSocketTicket = withContext(Dispatchers.IO) {
        // POST with a literal {} body.
        val response = request("/api/v1/member-events/socket-ticket", "POST", "{}", token)
        val json = JSONObject(response)
        // ticket is required, while expiresAt reads as empty when absent.
        MemberSocketTicket(
            json.getString("ticket"),
            json.optString("expiresAt"),
        )
    }

    // Builds the socket address from baseUrl without sending any request.
    fun memberSocketUrl(ticket: String): String {
        // The HTTP scheme becomes the matching WebSocket scheme; the ticket is appended as given.
        val wsBase = baseUrl.trimEnd('/')
            .replaceFirst("http://", "ws://")
            .replaceFirst("https://", "wss://")
        return "$wsBase/api/v1/member-events/ws?ticket=$ticket"
    }

    // Suspend calls for certification uploads, skill cards and orders, service reviews and withdrawals,
    // and payment intents.
  suspend fun submitServiceCertification(
    token: String,
    memberId: String,
    listingId: String,
    certType: String,
    licenseNo: String,
    fileName: String,
    contentType: String,
    data: ByteArray,
  ): String = withContext(Dispatchers.IO) {
    // Step one uploads the proof file as Base64 under a fixed category value.
    val upload =
      JSONObject(
        request(
          path = "/api/v1/services/certification-proofs",
          method = "POST",
          body = JSONObject()
            .put("category", "service-certifications")
            .put("fileName", fileName)
            .put("contentType", contentType)
            .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
            .toString(),
          bearerToken = token,
        ),
      )
    // A blank or absent proofUrl throws IllegalStateException with a fixed Chinese message, so the
    // certification request is never sent without a proof.
    val proofUrl = upload.optString("proofUrl").ifBlank { throw IllegalStateException("服务资质凭证上传失败") }
    // Step two links the uploaded proof to the listing. certType and licenseNo are trimmed.
    val row =
      JSONObject(
        request(
          path = "/api/v1/services/certifications",
          method = "POST",
          body = JSONObject()
            .put("memberId", memberId)
            .put("listingId", listingId)
            .put("certType", certType.trim())
            .put("licenseNo", licenseNo.trim())
            .put("proofUrl", proofUrl)
            .toString(),
          bearerToken = token,
        ),
      )
    // Only listingTitle is returned, as an empty string when absent.
    row.optString("listingTitle")
  }

  suspend fun skillCards(token: String): List<SkillCardSummary> = withContext(Dispatchers.IO) {
    // Skill cards arrive as a bare array, each mapped by parseSkillCard.
    JSONArray(request("/api/v1/services/skills", bearerToken = token)).toList(::parseSkillCard)
  }

  suspend fun skillOrders(token: String): List<SkillOrderSummary> = withContext(Dispatchers.IO) {
    // Skill orders arrive as a bare array, each mapped by parseSkillOrder.
    JSONArray(request("/api/v1/services/skill-orders", bearerToken = token)).toList(::parseSkillOrder)
  }

  suspend fun serviceReviews(token: String): List<ServiceReviewSummary> = withContext(Dispatchers.IO) {
    // Reviews arrive as a bare array, each mapped by parseServiceReview.
    JSONArray(request("/api/v1/services/reviews", bearerToken = token)).toList(::parseServiceReview)
  }

  suspend fun serviceWithdrawals(token: String): List<ServiceWithdrawalSummary> = withContext(Dispatchers.IO) {
    // Withdrawals arrive as a bare array, each mapped by parseServiceWithdrawal.
    JSONArray(request("/api/v1/services/withdrawals", bearerToken = token)).toList(::parseServiceWithdrawal)
  }

  suspend fun createSkillCard(
    token: String,
    memberId: String,
    skill: String,
    title: String,
    price: Int,
    unit: String,
    district: String,
    description: String,
  ): SkillCardSummary = withContext(Dispatchers.IO) {
    // Every text field except memberId is trimmed, and price is sent as an Int.
    parseSkillCard(
      JSONObject(
        request(
          path = "/api/v1/services/skills",
          method = "POST",
          body = JSONObject()
            .put("memberId", memberId)
            .put("skill", skill.trim())
            .put("title", title.trim())
            .put("price", price)
            .put("unit", unit.trim())
            .put("district", district.trim())
            .put("description", description.trim())
            .toString(),
          bearerToken = token,
        ),
      ),
    )
  }

  suspend fun createSkillOrder(
    token: String,
    skillId: String,
    amount: Int,
  ): SkillOrderSummary = withContext(Dispatchers.IO) {
    // Creates an order with a fixed Chinese evidence note, and amount is sent as given.
    parseSkillOrder(
      JSONObject(
        request(
          path = "/api/v1/services/skills/$skillId/orders",
          method = "POST",
          body = JSONObject()
            .put("amount", amount)
            .put("evidenceNote", "移动端创建技能订单，等待担保支付。")
            .toString(),
          bearerToken = token,
        ),
      ),
    )
  }

  suspend fun createSkillPaymentIntent(
    token: String,
    orderId: String,
  ): PaymentIntent = withContext(Dispatchers.IO) {
    // Sends orderType skill_order to the shared payment intents endpoint.
    parsePaymentIntent(
      JSONObject(
        request(
          path = "/api/v1/integrations/payments/intents",
          method = "POST",
          body = JSONObject()
            .put("orderType", "skill_order")
            .put("orderId", orderId)
            .toString(),
          bearerToken = token,
        ),
      ),
    )
  }

    // The return type is inferred as SkillOrderSummary from parseSkillOrder.
    suspend fun advanceSkillOrder(token: String, orderId: String, action: String, note: String) = withContext(Dispatchers.IO) {
        val body = JSONObject().apply {
            // dispute and refund-request carry the note as reason, and every other action sends it
            // as evidenceNote. For example, action dispute with note " x " posts {"reason":"x"}.
            if (action == "dispute" || action == "refund-request") {
                put("reason", note.trim())
            } else {
                put("evidenceNote", note.trim())
            }
        }
        // action is placed into the path as given.
        parseSkillOrder(
            JSONObject(request("/api/v1/services/skill-orders/$orderId/$action", "POST", body.toString(), token)),
        )
    }

    suspend fun createServiceReview(token: String, orderId: String, rating: Int, content: String) = withContext(Dispatchers.IO) {
        // rating is sent as given with no range check here, and content is trimmed.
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
        // bankAccount and note are trimmed before sending.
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

    // The return type is inferred as List<MutualHelpSummary>.
    suspend fun mutualHelpPosts(
        token: String,
        chapterCode: String,
        scope: String = "nearby",
        category: String = "all",
        status: String = "all"
    ) = withContext(Dispatchers.IO) {
        // Values are appended without URL encoding, so they go out exactly as passed. With the
        // defaults the path is /api/v1/services/help-posts?scope=nearby&category=all&status=all.
        val query = buildString {
            append("/api/v1/services/help-posts")
            append("?scope=").append(scope)
            append("&category=").append(category)
            append("&status=").append(status)
            // chapterCode is added only for scope chapter with a non-blank code; otherwise it is
            // ignored.
            if (scope == "chapter" && chapterCode.isNotBlank()) append("&chapterCode=").append(chapterCode)
        }
        // This reply is an object whose items array is required. getJSONArray throws when items is
        // missing, unlike the optJSONArray lists elsewhere.
        JSONObject(request(query, bearerToken = token))
            .getJSONArray("items")
            .let { rows -> (0 until rows.length()).map { parseMutualHelp(rows.getJSONObject(it)) } }
    }

    // attachLocation defaults to true and validHours to 72, and every text field is sent
    // untrimmed.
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
        // Every action sends the same fixed Chinese note, and action becomes the last path
        // segment.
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
    internal fun request(path: String, method: String = "GET", body: String? = null, bearerToken: String? = null): String {
        // Trailing slashes are dropped from baseUrl, so a path starting with / never produces //.
        val url = URL("${baseUrl.trimEnd('/')}$path")
        // openConnection only builds the connection object. Nothing is sent until the output
        // stream or responseCode is used.
        val connection = url.openConnection() as HttpURLConnection
        // The value of the try expression is the response text, and finally disconnects on both
        // success and failure.
        return try {
            connection.apply {
                requestMethod = method
                connectTimeout = 10_000
                // Connect timeout is 10 seconds, and read timeout is 15 seconds, half of the 30
                // seconds used for downloads.
                readTimeout = 15_000
                setRequestProperty("Accept", "application/json")
                // Every JSON call carries the device id, platform and app version headers.
                setRequestProperty("X-Device-ID", deviceIdentifier)
                setRequestProperty("X-Device-Platform", "android")
                setRequestProperty("X-App-Version", appVersion)
                // A null token sends no Authorization header, as in the login calls.
                if (bearerToken != null) setRequestProperty("Authorization", "Bearer $bearerToken")
                // The body must be written before responseCode is read, because reading the status
                // commits the request.
                if (body != null) {
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    // toByteArray encodes the body as UTF-8, matching the JSON Content-Type, and
                    // use closes the stream after writing.
                    outputStream.use { it.write(body.toByteArray()) }
                }
            }
            val code = connection.responseCode
            // HttpURLConnection's inputStream throws for error statuses, so errors are read from
            // errorStream, which may be null.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val responseText = stream?.use { 
                // Response text is decoded as UTF-8 and read up to 1,048,576 bytes.
                String(it.readBoundedBytes(MAX_JSON_RESPONSE_BYTES)) 
            }.orEmpty()
            if (code !in 200..299) {
                // Only a 401 on a call that sent a token reaches onUnauthorized; a 401 on the
                // login calls only throws.
                if (code == 401 && bearerToken != null) onUnauthorized(bearerToken)
                // The message holds the status and body text, for example "HTTP 403: " followed by
                // the server's reply, so callers can show or log it.
                throw IllegalStateException("HTTP $code: $responseText")
            }
            // A 2xx reply with no body yields an empty string, which the callers' JSONObject and
            // JSONArray constructors reject.
            responseText
        } finally {
            connection.disconnect()
        }
    }

    // Shared GET download for account data and for supplier statement and invoice files. The
    // return type is ByteArray, taken from readBoundedBytes.
    private suspend fun downloadAuthenticated(token: String, path: String, accept: String) = withContext(Dispatchers.IO) {
        val connection = URL("${baseUrl.trimEnd('/')}$path").openConnection() as HttpURLConnection
        try {
            connection.apply {
                requestMethod = "GET"
                connectTimeout = 10_000
                readTimeout = 30_000
                // accept is set per call, as application/json, text/csv or
                // application/octet-stream, while the device headers match request.
                setRequestProperty("Accept", accept)
                setRequestProperty("X-Device-ID", deviceIdentifier)
                setRequestProperty("X-Device-Platform", "android")
                setRequestProperty("X-App-Version", appVersion)
                setRequestProperty("Authorization", "Bearer $token")
            }
            // Reading responseCode sends the request. No body is ever written here.
            val code = connection.responseCode
            if (code !in 200..299) {
                // Error text is read up to MAX_JSON_RESPONSE_BYTES, and a null errorStream gives
                // an empty message.
                val errorText = connection.errorStream?.use { String(it.readBoundedBytes(MAX_JSON_RESPONSE_BYTES)) }.orEmpty()
                // The token is always present here, so any 401 reaches onUnauthorized.
                if (code == 401) onUnauthorized(token)
                throw IllegalStateException("HTTP $code: $errorText")
            }
            // Successful bodies are read up to MAX_DOWNLOAD_BYTES: 20 × 1024 × 1024 = 20,971,520
            // bytes.
            connection.inputStream.use { it.readBoundedBytes(MAX_DOWNLOAD_BYTES) }
        } finally {
            connection.disconnect()
        }
    }

    // Positional constructor call. id and name are required, and the phone and chapter fields
    // default to empty strings.
    private fun parseMember(row: JSONObject) = AssociationMember(
        row.getString("id"),
        row.optString("phone"),
        row.getString("name"),
        row.optString("chapterCode"),
        row.optString("chapterName")
    )

    // Shared by both login methods. The token and the member object must both be present.
    private fun parseLoginSession(response: String): LoginSession {
        val root = JSONObject(response)
        return LoginSession(
            token = root.getString("token"),
            member = parseMember(root.getJSONObject("member"))
        )
    }

    // Only id is required; every other field becomes an empty string when absent.
    private fun parseNotification(row: JSONObject): MemberNotification {
        return MemberNotification(
            id = row.getString("id"),
            type = row.optString("type"),
            title = row.optString("title"),
            content = row.optString("content"),
            relatedType = row.optString("relatedType"),
            relatedId = row.optString("relatedId"),
            status = row.optString("status"),
            createdAt = row.optString("createdAt")
        )
    }

    // Every key, even id, is read with optString, so a post without an id parses with an empty id.
    // topicTags is trimmed and stripped of blanks.
    internal fun parseCommunityPost(row: JSONObject): CommunityPostSummary {
        return CommunityPostSummary(
            id = row.optString("id"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            contentType = row.optString("contentType"),
            content = row.optString("content"),
            mediaUrl = row.optString("mediaUrl"),
            mediaAssetId = row.optString("mediaAssetId"),
            mediaMimeType = row.optString("mediaMimeType"),
            mediaDurationSeconds = row.optInt("mediaDurationSeconds"),
            topicTags = row.optJSONArray("topicTags").stringList(),
            scope = row.optString("scope"),
            status = row.optString("status"),
            moderation = row.optString("moderation"),
            likeCount = row.optInt("likeCount"),
            commentCount = row.optInt("commentCount"),
            createdAt = row.optString("createdAt")
        )
    }

    // member and card are required, and verification is null when absent. The three lists use
    // parser objects built on this client, and absent arrays give empty lists.
    private fun parseMobileMemberCenter(json: JSONObject): MobileMemberCenter {
        return MobileMemberCenter(
            member = parseMemberProfile(json.getJSONObject("member")),
            card = parseMemberCard(json.getJSONObject("card")),
            verification = json.optJSONObject("verification")?.let { parseMemberVerification(it) },
            guarantees = json.optJSONArray("guarantees").toList(ParseMemberGuarantee(this)),
            guarantorCandidates = json.optJSONArray("guarantorCandidates").toList(ParseMobileMemberSummary(this)),
            guaranteeTargets = json.optJSONArray("guaranteeTargets").toList(ParseMobileMemberSummaryAlt(this)),
            canGuarantee = json.optBoolean("canGuarantee")
        )
    }

    private fun parseAccountPrivacyCenter(json: JSONObject): AccountPrivacyCenter {
        // Every key is optional: the flags default to false and blockers and notices to empty
        // lists. Inside latestRequest the lambda parameter is named request, which hides the
        // request method within that block.
        return AccountPrivacyCenter(
            memberId = json.optString("memberId"),
            exportAvailable = json.optBoolean("exportAvailable"),
            canDelete = json.optBoolean("canDelete"),
            blockers = json.optJSONArray("blockers").toList { row ->
                AccountDeletionBlocker(
                    code = row.optString("code"),
                    category = row.optString("category"),
                    referenceId = row.optString("referenceId"),
                    title = row.optString("title"),
                    resolution = row.optString("resolution")
                )
            },
            retentionNotices = json.optJSONArray("retentionNotices").toList { row ->
                AccountRetentionNotice(
                    category = row.optString("category"),
                    reason = row.optString("reason")
                )
            },
            latestRequest = json.optJSONObject("latestRequest")?.let { request ->
                AccountDeletionRequestState(
                    id = request.optString("id"),
                    status = request.optString("status"),
                    requestedAt = request.optString("requestedAt"),
                    completedAt = request.optString("completedAt")
                )
            }
        )
    }

    private fun parseMobileFinanceCenter(json: JSONObject): MobileFinanceCenter {
        // A missing summary is replaced by an empty object, so every finance total reads as 0.
        val summary = json.optJSONObject("summary") ?: JSONObject()
        // Plans require an id each. Dues orders and ledger rows use the shared parsers, which also
        // require ids.
        return MobileFinanceCenter(
            scopeChapterCode = json.optString("scopeChapterCode"),
            scopeChapterName = json.optString("scopeChapterName"),
            plans = json.optJSONArray("plans").toList { row ->
                MemberDuesPlan(
                    id = row.getString("id"),
                    year = row.optString("year"),
                    level = row.optString("level"),
                    amount = row.optInt("amount"),
                    description = row.optString("description")
                )
            },
            duesOrders = json.optJSONArray("duesOrders").toList(::parseMemberDuesOrder),
            summary = FinanceSummary(
                duesIncome = summary.optInt("duesIncome"),
                sponsorshipIncome = summary.optInt("sponsorshipIncome"),
                donationIncome = summary.optInt("donationIncome"),
                expenseTotal = summary.optInt("expenseTotal"),
                publicEntries = summary.optInt("publicEntries"),
                balance = summary.optInt("balance")
            ),
            publicLedger = json.optJSONArray("publicLedger").toList(::parseLedgerEntry)
        )
    }

    // Only id is required. amount defaults to 0, public to false and every string to empty.
    internal fun parseMemberDuesOrder(row: JSONObject): MemberDuesOrder {
        return MemberDuesOrder(
            id = row.getString("id"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            year = row.optString("year"),
            planId = row.optString("planId"),
            level = row.optString("level"),
            amount = row.optInt("amount"),
            public = row.optBoolean("public"),
            status = row.optString("status"),
            paymentStatus = row.optString("paymentStatus"),
            paymentIntentId = row.optString("paymentIntentId"),
            paymentProvider = row.optString("paymentProvider"),
            transactionNo = row.optString("transactionNo"),
            ledgerId = row.optString("ledgerId"),
            receiptUrl = row.optString("receiptUrl"),
            paymentExpiresAt = row.optString("paymentExpiresAt"),
            createdAt = row.optString("createdAt"),
            paidAt = row.optString("paidAt")
        )
    }

    // Ledger entries require an id, and reversalOf is empty when absent.
    internal fun parseLedgerEntry(row: JSONObject): LedgerEntry {
        return LedgerEntry(
            id = row.getString("id"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            date = row.optString("date"),
            summary = row.optString("summary"),
            type = row.optString("type"),
            amount = row.optInt("amount"),
            public = row.optBoolean("public"),
            voucherUrl = row.optString("voucherUrl"),
            recorder = row.optString("recorder"),
            approver = row.optString("approver"),
            relatedType = row.optString("relatedType"),
            relatedId = row.optString("relatedId"),
            reversalOf = row.optString("reversalOf"),
            createdAt = row.optString("createdAt")
        )
    }

    // ledger is required, while traceFields and relatedLedger default to empty lists.
    private fun parseFinanceLedgerTrace(row: JSONObject): FinanceLedgerTrace {
        return FinanceLedgerTrace(
            ledger = parseLedgerEntry(row.getJSONObject("ledger")),
            traceType = row.optString("traceType"),
            traceTitle = row.optString("traceTitle"),
            traceStatus = row.optString("traceStatus"),
            traceFields = row.optJSONArray("traceFields").toList { field ->
                FinanceTraceField(
                    label = field.optString("label"),
                    value = field.optString("value")
                )
            },
            relatedLedger = row.optJSONArray("relatedLedger").toList(::parseLedgerEntry)
        )
    }

    // Only intentId is required; payUrl and expiresAt become empty when absent.
    private fun parsePaymentIntent(row: JSONObject): PaymentIntent {
        return PaymentIntent(
            intentId = row.getString("intentId"),
            provider = row.optString("provider"),
            orderType = row.optString("orderType"),
            orderId = row.optString("orderId"),
            amount = row.optInt("amount"),
            currency = row.optString("currency"),
            status = row.optString("status"),
            payUrl = row.optString("payUrl"),
            expiresAt = row.optString("expiresAt")
        )
    }

    // Shop rows require an id, and the pickup and delivery flags default to false.
    internal fun parseLocalShopSummary(row: JSONObject): LocalShopSummary {
        return LocalShopSummary(
            id = row.getString("id"),
            name = row.optString("name"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            category = row.optString("category"),
            nature = row.optString("nature"),
            community = row.optString("community"),
            address = row.optString("address"),
            specialties = row.optString("specialties"),
            mapIntro = row.optString("mapIntro"),
            contact = row.optString("contact"),
            wechat = row.optString("wechat"),
            description = row.optString("description"),
            pickupEnabled = row.optBoolean("pickupEnabled"),
            deliveryEnabled = row.optBoolean("deliveryEnabled"),
            status = row.optString("status")
        )
    }

    // Supplier rows require an id; the other fields default to empty strings.
    internal fun parseCommerceSupplier(row: JSONObject): CommerceSupplierSummary {
        return CommerceSupplierSummary(
            id = row.getString("id"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            name = row.optString("name"),
            category = row.optString("category"),
            region = row.optString("region"),
            status = row.optString("status")
        )
    }

    // Item rows have no required key, and their amounts default to 0.
    internal fun parseMallOrderItem(row: JSONObject): MallOrderItemSummary {
        return MallOrderItemSummary(
            productId = row.optString("productId"),
            productName = row.optString("productName"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            unitPrice = row.optInt("unitPrice"),
            quantity = row.optInt("quantity"),
            amount = row.optInt("amount")
        )
    }

    // Sub-orders require an id and carry their own items list.
    internal fun parseMallSubOrder(row: JSONObject): MallSubOrderSummary {
        return MallSubOrderSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            amount = row.optInt("amount"),
            status = row.optString("status"),
            trackingNo = row.optString("trackingNo"),
            afterSaleStatus = row.optString("afterSaleStatus"),
            refundedAmount = row.optInt("refundedAmount"),
            items = row.optJSONArray("items").toList(::parseMallOrderItem)
        )
    }

    // Holds the parsers that turn JSON rows from the association API into mall, supplier, recovery,
    // invoice, payout, product and shipping summaries.
    internal fun parseMallOrder(row: JSONObject): MallOrderSummary =
        MallOrderSummary(
            id = row.getString("id"),
            buyerMemberId = row.optString("buyerMemberId"),
            buyerName = row.optString("buyerName"),
            orderType = row.optString("orderType"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            totalAmount = row.optInt("totalAmount"),
            status = row.optString("status"),
            transactionNo = row.optString("transactionNo"),
            afterSaleStatus = row.optString("afterSaleStatus"),
            refundedAmount = row.optInt("refundedAmount"),
            paidAt = row.optString("paidAt"),
            subOrders = row.optJSONArray("subOrders").toList(::parseMallSubOrder)
        )

    // After-sale rows require an id. Refund and recovery amounts default to 0 and items to an
    // empty list.
    internal fun parseMallAfterSale(row: JSONObject): MallAfterSaleSummary =
        MallAfterSaleSummary(
            id = row.getString("id"),
            orderId = row.optString("orderId"),
            subOrderId = row.optString("subOrderId"),
            buyerMemberId = row.optString("buyerMemberId"),
            buyerName = row.optString("buyerName"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            type = row.optString("type"),
            status = row.optString("status"),
            reason = row.optString("reason"),
            reviewNote = row.optString("reviewNote"),
            returnContactName = row.optString("returnContactName"),
            returnPhone = row.optString("returnPhone"),
            returnAddress = row.optString("returnAddress"),
            returnDeadlineAt = row.optString("returnDeadlineAt"),
            returnCarrier = row.optString("returnCarrier"),
            returnTrackingNo = row.optString("returnTrackingNo"),
            refundAmount = row.optInt("refundAmount"),
            supplierPayableDeduction = row.optInt("supplierPayableDeduction"),
            refundTransactionNo = row.optString("refundTransactionNo"),
            recoveryAmount = row.optInt("recoveryAmount"),
            recoveryId = row.optString("recoveryId"),
            refundProvider = row.optString("refundProvider"),
            refundId = row.optString("refundId"),
            refundStatus = row.optString("refundStatus"),
            refundFailureReason = row.optString("refundFailureReason"),
            refundLastQueriedAt = row.optString("refundLastQueriedAt"),
            riskCaseId = row.optString("riskCaseId"),
            disputeReason = row.optString("disputeReason"),
            disputeOpenedByName = row.optString("disputeOpenedByName"),
            arbitrationDecision = row.optString("arbitrationDecision"),
            arbitrationNote = row.optString("arbitrationNote"),
            arbitratedBy = row.optString("arbitratedBy"),
            closedReason = row.optString("closedReason"),
            items = row.optJSONArray("items").toList(::parseMallAfterSaleItem),
            updatedAt = row.optString("updatedAt")
        )

    // Item rows inside an after-sale case have no required key.
    internal fun parseMallAfterSaleItem(row: JSONObject): MallAfterSaleItemSummary =
        MallAfterSaleItemSummary(
            productId = row.optString("productId"),
            productName = row.optString("productName"),
            unitPrice = row.optInt("unitPrice"),
            quantity = row.optInt("quantity"),
            amount = row.optInt("amount")
        )

    // Statement rows require an id, and every amount defaults to 0, so an absent
    // finalPayableAmount reads as 0 rather than falling back to payableAmount.
    internal fun parseSupplierStatement(row: JSONObject): SupplierStatementSummary =
        SupplierStatementSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            period = row.optString("period"),
            orderCount = row.optInt("orderCount"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            commissionAmount = row.optInt("commissionAmount"),
            payableAmount = row.optInt("payableAmount"),
            requestedAdjustment = row.optInt("requestedAdjustment"),
            adjustmentAmount = row.optInt("adjustmentAmount"),
            finalPayableAmount = row.optInt("finalPayableAmount"),
            recoveryDeductionAmount = row.optInt("recoveryDeductionAmount"),
            status = row.optString("status"),
            disputeReason = row.optString("disputeReason"),
            evidenceNote = row.optString("evidenceNote"),
            resolutionNote = row.optString("resolutionNote"),
            confirmedBy = row.optString("confirmedBy"),
            disputedBy = row.optString("disputedBy"),
            resolvedBy = row.optString("resolvedBy"),
            paidBy = row.optString("paidBy"),
            voucherUrl = row.optString("voucherUrl"),
            ledgerId = row.optString("ledgerId"),
            invoiceId = row.optString("invoiceId"),
            invoiceStatus = row.optString("invoiceStatus"),
            paymentBatchId = row.optString("paymentBatchId"),
            bankTransactionNo = row.optString("bankTransactionNo"),
            createdAt = row.optString("createdAt")
        )

    // Recovery rows require an id, and appliedStatementIds keeps only non-blank trimmed strings.
    internal fun parseSupplierRecovery(row: JSONObject): SupplierRecoverySummary =
        SupplierRecoverySummary(
            id = row.getString("id"),
            afterSaleId = row.optString("afterSaleId"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            originalStatementId = row.optString("originalStatementId"),
            amount = row.optInt("amount"),
            appliedAmount = row.optInt("appliedAmount"),
            writtenOffAmount = row.optInt("writtenOffAmount"),
            remainingAmount = row.optInt("remainingAmount"),
            status = row.optString("status"),
            resolutionNote = row.optString("resolutionNote"),
            appliedStatementIds = row.optJSONArray("appliedStatementIds").stringList()
        )

    // Invoice rows require an id. The type is read back from mimeType even though uploads send it
    // as contentType.
    private fun parseSupplierInvoice(row: JSONObject): SupplierInvoiceSummary =
        SupplierInvoiceSummary(
            id = row.getString("id"),
            statementId = row.optString("statementId"),
            invoiceNo = row.optString("invoiceNo"),
            invoiceType = row.optString("invoiceType"),
            invoiceDate = row.optString("invoiceDate"),
            amount = row.optInt("amount"),
            sellerName = row.optString("sellerName"),
            sellerTaxNo = row.optString("sellerTaxNo"),
            fileName = row.optString("fileName"),
            mimeType = row.optString("mimeType"),
            fileUrl = row.optString("fileUrl"),
            status = row.optString("status"),
            reviewedBy = row.optString("reviewedBy"),
            reviewNote = row.optString("reviewNote")
        )

    // No key is required, so an empty reply object yields an account whose fields are all empty
    // strings.
    private fun parseSupplierPayoutAccount(row: JSONObject): SupplierPayoutAccountSummary =
        SupplierPayoutAccountSummary(
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            accountName = row.optString("accountName"),
            bankName = row.optString("bankName"),
            bankCode = row.optString("bankCode"),
            accountNoMasked = row.optString("accountNoMasked"),
            status = row.optString("status"),
            reviewNote = row.optString("reviewNote")
        )

    // Batch rows require an id, and each item is parsed inline with no required key.
    internal fun parseSupplierPaymentBatch(row: JSONObject): SupplierPaymentBatchSummary =
        SupplierPaymentBatchSummary(
            id = row.getString("id"),
            batchNo = row.optString("batchNo"),
            itemCount = row.optInt("itemCount"),
            totalAmount = row.optInt("totalAmount"),
            provider = row.optString("provider"),
            providerBatchId = row.optString("providerBatchId"),
            status = row.optString("status"),
            failureReason = row.optString("failureReason"),
            createdAt = row.optString("createdAt"),
            items = row.optJSONArray("items").toList { item ->
                SupplierPaymentBatchItemSummary(
                    statementId = item.optString("statementId"),
                    supplierName = item.optString("supplierName"),
                    amount = item.optInt("amount"),
                    accountNoMasked = item.optString("accountNoMasked"),
                    status = item.optString("status"),
                    bankTransactionNo = item.optString("bankTransactionNo"),
                    failureReason = item.optString("failureReason"),
                    ledgerId = item.optString("ledgerId")
                )
            }
        )

    // Every reconciliation count and amount defaults to 0.
    internal fun parseSupplierReconciliationSummary(row: JSONObject): SupplierReconciliationSummary =
        SupplierReconciliationSummary(
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            period = row.optString("period"),
            statementCount = row.optInt("statementCount"),
            pendingConfirmationCount = row.optInt("pendingConfirmationCount"),
            disputedCount = row.optInt("disputedCount"),
            pendingPaymentCount = row.optInt("pendingPaymentCount"),
            paidCount = row.optInt("paidCount"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            commissionAmount = row.optInt("commissionAmount"),
            finalPayableAmount = row.optInt("finalPayableAmount"),
            paidAmount = row.optInt("paidAmount"),
            unstatementedSettlementCount = row.optInt("unstatementedSettlementCount"),
            unstatementedPayableAmount = row.optInt("unstatementedPayableAmount")
        )

    // Product rows require an id, and weightGrams and stock default to 0.
    internal fun parseCommerceProduct(row: JSONObject): CommerceProductSummary =
        CommerceProductSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            name = row.optString("name"),
            category = row.optString("category"),
            unit = row.optString("unit"),
            price = row.optInt("price"),
            stock = row.optInt("stock"),
            weightGrams = row.optInt("weightGrams"),
            shippingTemplateId = row.optString("shippingTemplateId"),
            status = row.optString("status")
        )

    // Template rows require an id. remoteRegions is trimmed and stripped of blanks, and enabled
    // defaults to false.
    internal fun parseShippingTemplate(row: JSONObject): ShippingTemplateSummary =
        ShippingTemplateSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            name = row.optString("name"),
            chargeMode = row.optString("chargeMode"),
            baseFee = row.optInt("baseFee"),
            baseWeightGrams = row.optInt("baseWeightGrams"),
            additionalWeightGrams = row.optInt("additionalWeightGrams"),
            additionalWeightFee = row.optInt("additionalWeightFee"),
            basePieces = row.optInt("basePieces"),
            additionalPieceFee = row.optInt("additionalPieceFee"),
            freeShippingThreshold = row.optInt("freeShippingThreshold"),
            remoteRegions = row.optJSONArray("remoteRegions").stringList(),
            remoteSurcharge = row.optInt("remoteSurcharge"),
            enabled = row.optBoolean("enabled")
        )

    // Parsers that turn JSON rows into the shipping and enterprise summary objects.
    internal fun parseShippingEstimate(row: JSONObject): ShippingEstimateSummary {
        // Every field is optional, and allocations is empty when absent.
        return ShippingEstimateSummary(
            deliveryRegion = row.optString("deliveryRegion"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            totalAmount = row.optInt("totalAmount"),
            supplierCount = row.optInt("supplierCount"),
            remote = row.optBoolean("remote"),
            allocations = row.optJSONArray("allocations").toList { item ->
                ShippingAllocationSummary(
                    supplierId = item.optString("supplierId"),
                    supplierName = item.optString("supplierName"),
                    templateName = item.optString("templateName"),
                    chargeMode = item.optString("chargeMode"),
                    goodsAmount = item.optInt("goodsAmount"),
                    weightGrams = item.optInt("weightGrams"),
                    pieces = item.optInt("pieces"),
                    baseShippingAmount = item.optInt("baseShippingAmount"),
                    remoteSurcharge = item.optInt("remoteSurcharge"),
                    shippingAmount = item.optInt("shippingAmount"),
                    freeShipping = item.optBoolean("freeShipping"),
                    remote = item.optBoolean("remote"),
                    ruleDescription = item.optString("ruleDescription")
                )
            }
        )
    }

    // Tenant rows require an id, and annualFee defaults to 0.
    internal fun parseEnterpriseTenant(row: JSONObject): EnterpriseTenantSummary {
        return EnterpriseTenantSummary(
            id = row.getString("id"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            name = row.optString("name"),
            industry = row.optString("industry"),
            ownerMemberId = row.optString("ownerMemberId"),
            ownerName = row.optString("ownerName"),
            contact = row.optString("contact"),
            annualFee = row.optInt("annualFee"),
            status = row.optString("status"),
            intro = row.optString("intro")
        )
    }

    // tenantId is required. Every counter defaults to 0 and canManage to false.
    private fun parseEnterpriseDashboard(row: JSONObject): EnterpriseDashboardSummary {
        return EnterpriseDashboardSummary(
            tenantId = row.getString("tenantId"),
            tenantName = row.optString("tenantName"),
            roleCode = row.optString("roleCode"),
            roleName = row.optString("roleName"),
            canManage = row.optBoolean("canManage"),
            employeeCount = row.optInt("employeeCount"),
            pendingApplications = row.optInt("pendingApplications"),
            activeTasks = row.optInt("activeTasks"),
            overdueTasks = row.optInt("overdueTasks"),
            openOpportunities = row.optInt("openOpportunities"),
            opportunityAmount = row.optInt("opportunityAmount"),
            unsignedContracts = row.optInt("unsignedContracts"),
            todayCheckIns = row.optInt("todayCheckIns")
        )
    }

    // Employee rows require an id. departmentId and department are read independently, so either
    // may be empty.
    internal fun parseEnterpriseEmployee(row: JSONObject): EnterpriseEmployeeSummary {
        return EnterpriseEmployeeSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            roleCode = row.optString("roleCode"),
            role = row.optString("role"),
            departmentId = row.optString("departmentId"),
            department = row.optString("department"),
            phone = row.optString("phone"),
            status = row.optString("status"),
            statusNote = row.optString("statusNote"),
            joinedAt = row.optString("joinedAt")
        )
    }

    // Handover item rows have no required key.
    internal fun parseEnterpriseEmployeeHandoverItem(row: JSONObject): EnterpriseHandoverItemSummary {
        return EnterpriseHandoverItemSummary(
            id = row.optString("id"),
            type = row.optString("type"),
            title = row.optString("title"),
            status = row.optString("status"),
            updatedAt = row.optString("updatedAt")
        )
    }

    // No key is required, and items defaults to an empty list.
    internal fun parseEnterpriseEmployeeHandover(row: JSONObject): EnterpriseEmployeeHandoverSummary {
        return EnterpriseEmployeeHandoverSummary(
            id = row.optString("id"),
            tenantId = row.optString("tenantId"),
            employeeId = row.optString("employeeId"),
            departingMemberId = row.optString("departingMemberId"),
            departingMemberName = row.optString("departingMemberName"),
            successorEmployeeId = row.optString("successorEmployeeId"),
            successorMemberId = row.optString("successorMemberId"),
            successorMemberName = row.optString("successorMemberName"),
            status = row.optString("status"),
            note = row.optString("note"),
            items = row.optJSONArray("items").toList(::parseEnterpriseEmployeeHandoverItem),
            createdByName = row.optString("createdByName"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt"),
            acceptedAt = row.optString("acceptedAt"),
            cancellationNote = row.optString("cancellationNote")
        )
    }

    // employee is required, and activeHandover is null when absent.
    private fun parseEnterpriseEmployeeHandoverOverview(row: JSONObject): EnterpriseEmployeeHandoverOverview {
        return EnterpriseEmployeeHandoverOverview(
            employee = parseEnterpriseEmployee(row.getJSONObject("employee")),
            pendingItems = row.optJSONArray("pendingItems").toList(::parseEnterpriseEmployeeHandoverItem),
            eligibleSuccessors = row.optJSONArray("eligibleSuccessors").toList(::parseEnterpriseEmployee),
            activeHandover = row.optJSONObject("activeHandover")?.let(::parseEnterpriseEmployeeHandover),
            history = row.optJSONArray("history").toList(::parseEnterpriseEmployeeHandover)
        )
    }

    // Department rows require an id; sortOrder and employeeCount default to 0.
    internal fun parseEnterpriseDepartment(row: JSONObject): EnterpriseDepartmentSummary {
        return EnterpriseDepartmentSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            name = row.optString("name"),
            description = row.optString("description"),
            managerMemberId = row.optString("managerMemberId"),
            managerName = row.optString("managerName"),
            status = row.optString("status"),
            sortOrder = row.optInt("sortOrder"),
            employeeCount = row.optInt("employeeCount")
        )
    }

    // Invite rows require an id; maxUses and useCount default to 0.
    internal fun parseEnterpriseEmployeeInvite(row: JSONObject): EnterpriseEmployeeInviteSummary {
        return EnterpriseEmployeeInviteSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            tenantName = row.optString("tenantName"),
            code = row.optString("code"),
            qrPayload = row.optString("qrPayload"),
            department = row.optString("department"),
            roleCode = row.optString("roleCode"),
            roleName = row.optString("roleName"),
            status = row.optString("status"),
            maxUses = row.optInt("maxUses"),
            useCount = row.optInt("useCount"),
            expiresAt = row.optString("expiresAt"),
            createdByMemberId = row.optString("createdByMemberId"),
            createdByName = row.optString("createdByName"),
            createdAt = row.optString("createdAt")
        )
    }

    // Application rows require an id; every other field defaults to an empty string.
    internal fun parseEnterpriseEmployeeApplication(row: JSONObject): EnterpriseEmployeeApplicationSummary {
        return EnterpriseEmployeeApplicationSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            tenantName = row.optString("tenantName"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            department = row.optString("department"),
            phone = row.optString("phone"),
            reason = row.optString("reason"),
            inviteId = row.optString("inviteId"),
            source = row.optString("source"),
            requestedRoleCode = row.optString("requestedRoleCode"),
            status = row.optString("status"),
            reviewer = row.optString("reviewer"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt")
        )
    }

    // Announcement rows require an id.
    internal fun parseEnterpriseAnnouncement(row: JSONObject): EnterpriseAnnouncementSummary {
        return EnterpriseAnnouncementSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            title = row.optString("title"),
            content = row.optString("content"),
            publisher = row.optString("publisher"),
            createdAt = row.optString("createdAt")
        )
    }

    // Work log rows require an id.
    internal fun parseEnterpriseWorkLog(row: JSONObject): EnterpriseWorkLogSummary {
        return EnterpriseWorkLogSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            content = row.optString("content"),
            visibility = row.optString("visibility"),
            createdAt = row.optString("createdAt")
        )
    }

    // Check-in rows require an id. Missing coordinates read as NaN from optDouble, and a missing
    // checkInType or attendanceStatus takes a Chinese fallback string.
    internal fun parseEnterpriseCheckIn(row: JSONObject): EnterpriseCheckInSummary {
        return EnterpriseCheckInSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            location = row.optString("location"),
            latitude = row.optDouble("latitude"),
            longitude = row.optDouble("longitude"),
            remark = row.optString("remark"),
            checkInType = row.optString("checkInType", "签到"),
            attendanceRuleId = row.optString("attendanceRuleId"),
            attendanceStatus = row.optString("attendanceStatus", "待核验"),
            distanceMeters = row.optInt("distanceMeters"),
            createdAt = row.optString("createdAt")
        )
    }

    // No key is required, not even id. Missing coordinates become NaN, which
    // upsertEnterpriseAttendanceRule cannot send back, because put rejects NaN.
    internal fun parseEnterpriseAttendanceRule(row: JSONObject): EnterpriseAttendanceRuleSummary {
        return EnterpriseAttendanceRuleSummary(
            id = row.optString("id"),
            tenantId = row.optString("tenantId"),
            name = row.optString("name"),
            location = row.optString("location"),
            latitude = row.optDouble("latitude"),
            longitude = row.optDouble("longitude"),
            radiusMeters = row.optInt("radiusMeters"),
            workStart = row.optString("workStart"),
            workEnd = row.optString("workEnd"),
            lateGraceMinutes = row.optInt("lateGraceMinutes"),
            earlyLeaveGraceMinutes = row.optInt("earlyLeaveGraceMinutes"),
            enabled = row.optBoolean("enabled"),
            createdBy = row.optString("createdBy"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt")
        )
    }

    /*
     * Turns JSON rows into the enterprise, local shop, service listing and skill card summary models.
     */
    internal fun parseEnterpriseAttendanceMemberSummary(row: JSONObject) = EnterpriseAttendanceMemberSummary(
        memberId = row.optString("memberId"),
        memberName = row.optString("memberName"),
        total = row.optInt("total"),
        normal = row.optInt("normal"),
        late = row.optInt("late"),
        earlyLeave = row.optInt("earlyLeave"),
        outOfFence = row.optInt("outOfFence"),
        needsReview = row.optInt("needsReview"),
        lastStatus = row.optString("lastStatus"),
        lastCheckInAt = row.optString("lastCheckInAt"),
    )

    // rule is null when absent, and memberStats is empty when absent.
    internal fun parseEnterpriseAttendanceSummary(row: JSONObject) = EnterpriseAttendanceSummary(
        tenantId = row.optString("tenantId"),
        fromDate = row.optString("fromDate"),
        toDate = row.optString("toDate"),
        rule = row.optJSONObject("rule")?.let { parseEnterpriseAttendanceRule(it) },
        total = row.optInt("total"),
        normal = row.optInt("normal"),
        late = row.optInt("late"),
        earlyLeave = row.optInt("earlyLeave"),
        outOfFence = row.optInt("outOfFence"),
        needsReview = row.optInt("needsReview"),
        memberStats = row.optJSONArray("memberStats")?.toList { parseEnterpriseAttendanceMemberSummary(it) }
            ?: emptyList(),
    )

    // Task rows require an id.
    internal fun parseEnterpriseTask(row: JSONObject) = EnterpriseTaskSummary(
        id = row.getString("id"),
        tenantId = row.optString("tenantId"),
        title = row.optString("title"),
        description = row.optString("description"),
        assigneeMemberId = row.optString("assigneeMemberId"),
        assigneeMemberName = row.optString("assigneeMemberName"),
        creatorMemberName = row.optString("creatorMemberName"),
        priority = row.optString("priority"),
        dueAt = row.optString("dueAt"),
        status = row.optString("status"),
        updatedAt = row.optString("updatedAt"),
    )

    // Opportunity rows require an id, and amount defaults to 0.
    internal fun parseEnterpriseOpportunity(row: JSONObject) = EnterpriseOpportunitySummary(
        id = row.getString("id"),
        tenantId = row.optString("tenantId"),
        customerName = row.optString("customerName"),
        contact = row.optString("contact"),
        need = row.optString("need"),
        source = row.optString("source"),
        amount = row.optInt("amount"),
        stage = row.optString("stage"),
        assigneeMemberId = row.optString("assigneeMemberId"),
        assigneeMemberName = row.optString("assigneeMemberName"),
        nextAction = row.optString("nextAction"),
        createdBy = row.optString("createdBy"),
        updatedAt = row.optString("updatedAt"),
    )

    // Contract rows require an id, and the ca fields default to empty strings.
    internal fun parseEnterpriseContract(row: JSONObject) = EnterpriseContractSummary(
        id = row.getString("id"),
        tenantId = row.optString("tenantId"),
        contractNo = row.optString("contractNo"),
        title = row.optString("title"),
        ourParty = row.optString("ourParty"),
        counterparty = row.optString("counterparty"),
        contractType = row.optString("contractType"),
        amount = row.optInt("amount"),
        currency = row.optString("currency"),
        startDate = row.optString("startDate"),
        endDate = row.optString("endDate"),
        purpose = row.optString("purpose"),
        fileUrl = row.optString("fileUrl"),
        attachmentCount = row.optInt("attachmentCount"),
        signingMode = row.optString("signingMode"),
        caProvider = row.optString("caProvider"),
        caEnvelopeId = row.optString("caEnvelopeId"),
        caSignUrl = row.optString("caSignUrl"),
        caStatus = row.optString("caStatus"),
        status = row.optString("status"),
        initiator = row.optString("initiator"),
        ownerMemberId = row.optString("ownerMemberId"),
        ownerName = row.optString("ownerName"),
        reviewer = row.optString("reviewer"),
        signer = row.optString("signer"),
        signatureNote = row.optString("signatureNote"),
        rejectionReason = row.optString("rejectionReason"),
        voidReason = row.optString("voidReason"),
        updatedAt = row.optString("updatedAt"),
    )

    // File rows require an id, and sizeBytes is a Long that defaults to 0.
    internal fun parseEnterpriseFile(row: JSONObject) = EnterpriseFileSummary(
        id = row.getString("id"),
        tenantId = row.optString("tenantId"),
        category = row.optString("category"),
        title = row.optString("title"),
        fileName = row.optString("fileName"),
        fileUrl = row.optString("fileUrl"),
        sizeBytes = row.optLong("sizeBytes"),
        linkedType = row.optString("linkedType"),
        linkedId = row.optString("linkedId"),
        linkedTitle = row.optString("linkedTitle"),
        visibility = row.optString("visibility"),
        status = row.optString("status"),
        uploadedByName = row.optString("uploadedByName"),
        custodianMemberId = row.optString("custodianMemberId"),
        custodianName = row.optString("custodianName"),
        note = row.optString("note"),
        updatedAt = row.optString("updatedAt"),
    )

    // shopId is required, and its absence is the JSONException the annotation declares. The counts
    // default to 0.
    @Throws(JSONException::class)
    internal fun parseLocalShopOperationSummary(row: JSONObject) = LocalShopOperationSummary(
        shopId = row.getString("shopId"),
        shopName = row.optString("shopName"),
        chapterCode = row.optString("chapterCode"),
        chapterName = row.optString("chapterName"),
        month = row.optString("month"),
        orderCount = row.optInt("orderCount"),
        paidOrderCount = row.optInt("paidOrderCount"),
        pendingOrderCount = row.optInt("pendingOrderCount"),
        preparingOrderCount = row.optInt("preparingOrderCount"),
        completedOrderCount = row.optInt("completedOrderCount"),
        refundedOrderCount = row.optInt("refundedOrderCount"),
        pickupOrderCount = row.optInt("pickupOrderCount"),
        deliveryOrderCount = row.optInt("deliveryOrderCount"),
        revenueAmount = row.optInt("revenueAmount"),
        completedAmount = row.optInt("completedAmount"),
        refundAmount = row.optInt("refundAmount"),
        productCount = row.optInt("productCount"),
        onSaleProductCount = row.optInt("onSaleProductCount"),
        lowStockProductCount = row.optInt("lowStockProductCount"),
    )

    // Product rows require an id. shopId defaults to empty, and an empty shopId never matches a
    // non-empty shop id in localShopProducts.
    internal fun parseLocalShopProduct(row: JSONObject) = LocalShopProductSummary(
        id = row.getString("id"),
        shopId = row.optString("shopId"),
        shopName = row.optString("shopName"),
        name = row.optString("name"),
        category = row.optString("category"),
        brand = row.optString("brand"),
        unit = row.optString("unit"),
        price = row.optInt("price"),
        stock = row.optInt("stock"),
        pickupMode = row.optString("pickupMode"),
        description = row.optString("description"),
        status = row.optString("status"),
        updatedAt = row.optString("updatedAt"),
    )

    // Order rows require an id; amounts and quantity default to 0.
    internal fun parseLocalShopOrder(row: JSONObject) = LocalShopOrderSummary(
        id = row.getString("id"),
        batchId = row.optString("batchId"),
        shopId = row.optString("shopId"),
        shopName = row.optString("shopName"),
        productId = row.optString("productId"),
        productName = row.optString("productName"),
        buyerMemberId = row.optString("buyerMemberId"),
        buyerName = row.optString("buyerName"),
        fulfillment = row.optString("fulfillment"),
        community = row.optString("community"),
        address = row.optString("address"),
        quantity = row.optInt("quantity"),
        unitPrice = row.optInt("unitPrice"),
        deliveryFee = row.optInt("deliveryFee"),
        totalAmount = row.optInt("totalAmount"),
        contact = row.optString("contact"),
        status = row.optString("status"),
        paymentStatus = row.optString("paymentStatus"),
        afterSaleStatus = row.optString("afterSaleStatus"),
        afterSaleReason = row.optString("afterSaleReason"),
        createdAt = row.optString("createdAt"),
        updatedAt = row.optString("updatedAt"),
    )

    // Listing rows require an id. distanceKm is NaN when absent, and certificationStatus defaults
    // to unverified.
    internal fun parseServiceListing(row: JSONObject) = ServiceListingSummary(
        id = row.getString("id"),
        memberId = row.optString("memberId"),
        memberName = row.optString("memberName"),
        chapterCode = row.optString("chapterCode"),
        chapterName = row.optString("chapterName"),
        category = row.optString("category"),
        title = row.optString("title"),
        district = row.optString("district"),
        locationLabel = row.optString("locationLabel"),
        distanceKm = row.optDouble("distanceKm"),
        contact = row.optString("contact"),
        wechat = row.optString("wechat"),
        contactVisible = row.optBoolean("contactVisible"),
        description = row.optString("description"),
        priceNote = row.optString("priceNote"),
        certified = row.optBoolean("certified"),
        certificationStatus = row.optString("certificationStatus", "unverified"),
        certificationType = row.optString("certificationType"),
        status = row.optString("status"),
        updatedAt = row.optString("updatedAt"),
    )

    // Skill card rows require an id, and price defaults to 0.
    internal fun parseSkillCard(row: JSONObject) = SkillCardSummary(
        id = row.getString("id"),
        memberId = row.optString("memberId"),
        memberName = row.optString("memberName"),
        skill = row.optString("skill"),
        title = row.optString("title"),
        price = row.optInt("price"),
        unit = row.optString("unit"),
        district = row.optString("district"),
        description = row.optString("description"),
        status = row.optString("status"),
        createdAt = row.optString("createdAt"),
    )

    private val gson = Gson()
    private val mediaType = "application/json; charset=utf-8".toMediaType()
    private val liveApiAvailable = baseUrl.trim().isNotEmpty()
    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .callTimeout(180, TimeUnit.SECONDS)
        .build()
    private val baseHttpUrl = normalizeBaseUrl(baseUrl).toHttpUrlOrNull()
    // Trims whitespace and then every trailing slash, so " x// " becomes "x".
    private fun normalizeBaseUrl(url: String): String = url.trim().trimEnd('/')

    // Skill order rows require an id, and the timestamp fields default to empty strings.
    internal fun parseSkillOrder(row: JSONObject): SkillOrderSummary {
        return SkillOrderSummary(
            id = row.getString("id"),
            skillId = row.optString("skillId"),
            skillTitle = row.optString("skillTitle"),
            buyerMemberId = row.optString("buyerMemberId"),
            buyerName = row.optString("buyerName"),
            sellerMemberId = row.optString("sellerMemberId"),
            sellerName = row.optString("sellerName"),
            amount = row.optInt("amount"),
            status = row.optString("status"),
            paymentStatus = row.optString("paymentStatus"),
            paymentIntentId = row.optString("paymentIntentId"),
            paymentProvider = row.optString("paymentProvider"),
            transactionNo = row.optString("transactionNo"),
            evidenceNote = row.optString("evidenceNote"),
            refundStatus = row.optString("refundStatus"),
            refundReason = row.optString("refundReason"),
            disputeCaseId = row.optString("disputeCaseId"),
            createdAt = row.optString("createdAt"),
            paidAt = row.optString("paidAt"),
            acceptedAt = row.optString("acceptedAt"),
            fulfilledAt = row.optString("fulfilledAt"),
            completedAt = row.optString("completedAt"),
            refundedAt = row.optString("refundedAt"),
        )
    }

    // Review rows require an id, and rating defaults to 0.
    internal fun parseServiceReview(row: JSONObject): ServiceReviewSummary {
        return ServiceReviewSummary(
            id = row.getString("id"),
            orderId = row.optString("orderId"),
            skillId = row.optString("skillId"),
            reviewerId = row.optString("reviewerId"),
            reviewerName = row.optString("reviewerName"),
            sellerMemberId = row.optString("sellerMemberId"),
            sellerName = row.optString("sellerName"),
            rating = row.optInt("rating"),
            content = row.optString("content"),
            createdAt = row.optString("createdAt"),
        )
    }

    // Withdrawal rows require an id, and amount defaults to 0.
    internal fun parseServiceWithdrawal(row: JSONObject): ServiceWithdrawalSummary {
        return ServiceWithdrawalSummary(
            id = row.getString("id"),
            orderId = row.optString("orderId"),
            skillTitle = row.optString("skillTitle"),
            sellerMemberId = row.optString("sellerMemberId"),
            sellerName = row.optString("sellerName"),
            amount = row.optInt("amount"),
            status = row.optString("status"),
            bankAccount = row.optString("bankAccount"),
            note = row.optString("note"),
            createdAt = row.optString("createdAt"),
            paidAt = row.optString("paidAt"),
        )
    }

    // Help post rows require an id, and distanceKm is NaN when absent.
    internal fun parseMutualHelp(row: JSONObject): MutualHelpSummary {
        return MutualHelpSummary(
            id = row.getString("id"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            category = row.optString("category"),
            title = row.optString("title"),
            district = row.optString("district"),
            description = row.optString("description"),
            reward = row.optString("reward"),
            locationLabel = row.optString("locationLabel"),
            distanceKm = row.optDouble("distanceKm"),
            helperMemberId = row.optString("helperMemberId"),
            helperName = row.optString("helperName"),
            status = row.optString("status"),
            expiresAt = row.optString("expiresAt"),
            createdAt = row.optString("createdAt"),
        )
    }

    // Procurement rows require an id; budget and quantity default to 0.
    internal fun parseProcurement(row: JSONObject): ProcurementSummary {
        return ProcurementSummary(
            id = row.getString("id"),
            enterprise = row.optString("enterprise"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            budget = row.optInt("budget"),
            quantity = row.optInt("quantity"),
            need = row.optString("need"),
            packagingDesignId = row.optString("packagingDesignId"),
            status = row.optString("status"),
            createdAt = row.optString("createdAt"),
        )
    }

    // Design rows require an id. Absent colours, logo position and logo scale fall back to fixed
    // values: two colour strings, center and 42.
    internal fun parseProcurementPackagingDesign(row: JSONObject): ProcurementPackagingDesignSummary {
        return ProcurementPackagingDesignSummary(
            id = row.getString("id"),
            procurementId = row.optString("procurementId"),
            orderId = row.optString("orderId"),
            enterprise = row.optString("enterprise"),
            designName = row.optString("designName"),
            boxStyle = row.optString("boxStyle"),
            baseColor = row.optString("baseColor", "#D80B13"),
            accentColor = row.optString("accentColor", "#F2C14E"),
            logoPosition = row.optString("logoPosition", "center"),
            logoScale = row.optInt("logoScale", 42),
            tagline = row.optString("tagline"),
            finish = row.optString("finish"),
            logoFileName = row.optString("logoFileName"),
            logoUrl = row.optString("logoUrl"),
            status = row.optString("status"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt"),
        )
    }

    // shopId is required, and month defaults to all when absent.
    internal fun parseLocalShopAnalytics(row: JSONObject): LocalShopAnalytics {
        // A missing kpi is replaced by an empty object. That gives 0 for the counts, false for
        // grossMarginAvailable and NaN for the three values read with optDouble.
        val kpi = row.optJSONObject("kpi") ?: JSONObject()
        return LocalShopAnalytics(
            shopId = row.getString("shopId"),
            shopName = row.optString("shopName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            month = row.optString("month", "all"),
            availableMonths = row.optJSONArray("availableMonths").stringList(),
            kpi = LocalShopAnalyticsKpi(
                orderCount = kpi.optInt("orderCount"),
                paidOrderCount = kpi.optInt("paidOrderCount"),
                completedOrderCount = kpi.optInt("completedOrderCount"),
                refundedOrderCount = kpi.optInt("refundedOrderCount"),
                salesQuantity = kpi.optInt("salesQuantity"),
                revenueAmount = kpi.optInt("revenueAmount"),
                averageOrderAmount = kpi.optDouble("averageOrderAmount"),
                completionRate = kpi.optDouble("completionRate"),
                refundRate = kpi.optDouble("refundRate"),
                productCount = kpi.optInt("productCount"),
                onSaleProductCount = kpi.optInt("onSaleProductCount"),
                lowStockProductCount = kpi.optInt("lowStockProductCount"),
                grossMarginAvailable = kpi.optBoolean("grossMarginAvailable"),
            ),
            dailyTrend = row.optJSONArray("dailyTrend").toList(::parseLocalShopAnalyticsSeries),
            channels = row.optJSONArray("channels").toList(::parseLocalShopAnalyticsSeries),
            campaigns = row.optJSONArray("campaigns").toList(::parseLocalShopAnalyticsSeries),
            topProducts = row.optJSONArray("topProducts").toList { item ->
                LocalShopAnalyticsProduct(
                    productId = item.optString("productId"),
                    productName = item.optString("productName"),
                    category = item.optString("category"),
                    orders = item.optInt("orders"),
                    quantity = item.optInt("quantity"),
                    amount = item.optInt("amount"),
                )
            },
            lowStock = row.optJSONArray("lowStock").toList { item ->
                LocalShopStockAlert(
                    productId = item.optString("productId"),
                    name = item.optString("name"),
                    category = item.optString("category"),
                    stock = item.optInt("stock"),
                    threshold = item.optInt("threshold"),
                    restockHint = item.optString("restockHint"),
                )
            },
            generatedAt = row.optString("generatedAt"),
        )
    }

    // Series rows have no required key, and this parser serves dailyTrend, channels and campaigns
    // alike.
    internal fun parseLocalShopAnalyticsSeries(row: JSONObject): LocalShopAnalyticsSeries {
        return LocalShopAnalyticsSeries(
            key = row.optString("key"),
            label = row.optString("label"),
            orders = row.optInt("orders"),
            quantity = row.optInt("quantity"),
            amount = row.optInt("amount"),
        )
    }

    // id is required, and companyName is read from the JSON key company.
    private fun parseMemberProfile(row: JSONObject): MemberProfile {
        return MemberProfile(
            id = row.getString("id"),
            phone = row.optString("phone"),
            name = row.optString("name"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            hometownProvince = row.optString("hometownProvince"),
            hometownCity = row.optString("hometownCity"),
            hometownCounty = row.optString("hometownCounty"),
            hometownTown = row.optString("hometownTown"),
            currentCity = row.optString("currentCity"),
            currentDistrict = row.optString("currentDistrict"),
            industry = row.optString("industry"),
            companyName = row.optString("company"),
            wechat = row.optString("wechat"),
            supplyTags = row.optJSONArray("supplyTags").stringList(),
            demandTags = row.optJSONArray("demandTags").stringList(),
            visibility = row.optString("visibility"),
            status = row.optString("status"),
        )
    }

    // Card rows require an id; contactVisible and canRequest default to false.
    internal fun parseMemberCard(row: JSONObject): MemberCard {
        return MemberCard(
            id = row.getString("id"),
            name = row.optString("name"),
            chapterName = row.optString("chapterName"),
            hometownCity = row.optString("hometownCity"),
            hometownCounty = row.optString("hometownCounty"),
            currentCity = row.optString("currentCity"),
            currentDistrict = row.optString("currentDistrict"),
            industry = row.optString("industry"),
            company = row.optString("company"),
            supplyTags = row.optJSONArray("supplyTags").stringList(),
            demandTags = row.optJSONArray("demandTags").stringList(),
            phone = row.optString("phone"),
            wechat = row.optString("wechat"),
            visibility = row.optString("visibility"),
            status = row.optString("status"),
            contactVisible = row.optBoolean("contactVisible"),
            relationship = row.optString("relationship"),
            exchangeId = row.optString("exchangeId"),
            conversationId = row.optString("conversationId"),
            canRequest = row.optBoolean("canRequest"),
        )
    }

    // JSON row parsers that turn association, member, verification, guarantee,
    // event and lottery payloads into domain objects.
    internal fun parseMemberCardExchange(row: JSONObject): MemberCardExchange =
        MemberCardExchange(
            id = row.getString("id"),
            requesterMemberId = row.optString("requesterMemberId"),
            requesterName = row.optString("requesterName"),
            targetMemberId = row.optString("targetMemberId"),
            targetName = row.optString("targetName"),
            note = row.optString("note"),
            status = row.optString("status"),
            decisionNote = row.optString("decisionNote"),
            createdAt = row.optString("createdAt")
        )

    // Case rows require an id, and evidence items are parsed inline with no required key.
    internal fun parseRiskCase(row: JSONObject): RiskCase =
        RiskCase(
            id = row.getString("id"),
            caseType = row.optString("caseType"),
            sourceId = row.optString("sourceId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            reporterMemberId = row.optString("reporterMemberId"),
            reporterName = row.optString("reporterName"),
            title = row.optString("title"),
            description = row.optString("description"),
            severity = row.optString("severity"),
            status = row.optString("status"),
            evidenceNote = row.optString("evidenceNote"),
            handler = row.optString("handler"),
            resolutionNote = row.optString("resolutionNote"),
            blacklistId = row.optString("blacklistId"),
            escalationSuggested = row.optBoolean("escalationSuggested"),
            escalationReason = row.optString("escalationReason"),
            signalCount = row.optInt("signalCount"),
            reviewDueAt = row.optString("reviewDueAt"),
            acknowledgedAt = row.optString("acknowledgedAt"),
            dutyStatus = row.optString("dutyStatus"),
            evidenceCount = row.optInt("evidenceCount"),
            lastEvidenceAt = row.optString("lastEvidenceAt"),
            previousCaseId = row.optString("previousCaseId"),
            evidence = row.optJSONArray("evidence").toList { item ->
                RiskCaseEvidence(
                    id = item.optString("id"),
                    riskCaseId = item.optString("riskCaseId"),
                    memberId = item.optString("memberId"),
                    memberName = item.optString("memberName"),
                    note = item.optString("note"),
                    createdAt = item.optString("createdAt")
                )
            },
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt")
        )

    // Block rows require an id, and resolvedAt is empty when absent.
    internal fun parseMemberBlock(row: JSONObject): MemberBlock =
        MemberBlock(
            id = row.getString("id"),
            blockerId = row.optString("blockerId"),
            blockedId = row.optString("blockedId"),
            reason = row.optString("reason"),
            createdAt = row.optString("createdAt"),
            resolvedAt = row.optString("resolvedAt")
        )

    // id is required. A missing idCardRegion is parsed from an empty object, so the field is never
    // null but may hold only empty strings.
    internal fun parseMemberVerification(row: JSONObject): MemberVerification =
        MemberVerification(
            id = row.getString("id"),
            memberId = row.optString("memberId"),
            idCardPrefix = row.optString("idCardPrefix"),
            idCardRegion = parseIDCardRegion(row.optJSONObject("idCardRegion") ?: JSONObject()),
            idCardRegionMatched = row.optBoolean("idCardRegionMatched"),
            idCardRegionCheckNote = row.optString("idCardRegionCheckNote"),
            hometownQuestionId = row.optString("hometownQuestionId"),
            hometownQuestion = row.optString("hometownQuestion"),
            hometownAnswer = row.optString("hometownAnswer"),
            hometownAnswerStatus = row.optString("hometownAnswerStatus"),
            hometownAnswerNote = row.optString("hometownAnswerNote"),
            dialectAnswer = row.optString("dialectAnswer"),
            guarantorMemberId = row.optString("guarantorMemberId"),
            status = row.optString("status"),
            reviewer = row.optString("reviewer"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt")
        )

    // No key is required, and historical defaults to false.
    internal fun parseIDCardRegion(row: JSONObject): IDCardRegion =
        IDCardRegion(
            code = row.optString("code"),
            provinceCode = row.optString("provinceCode"),
            province = row.optString("province"),
            cityCode = row.optString("cityCode"),
            city = row.optString("city"),
            county = row.optString("county"),
            level = row.optString("level"),
            displayName = row.optString("displayName"),
            verificationStatus = row.optString("verificationStatus"),
            verificationNote = row.optString("verificationNote"),
            historical = row.optBoolean("historical")
        )

    // No key is required, and options is empty when absent.
    internal fun parseHometownQuestion(row: JSONObject): HometownQuestion =
        HometownQuestion(
            id = row.optString("id"),
            city = row.optString("city"),
            type = row.optString("type"),
            prompt = row.optString("prompt"),
            options = row.optJSONArray("options").toList { option ->
                HometownQuestionOption(
                    value = option.optString("value"),
                    label = option.optString("label")
                )
            }
        )

    // Guarantee rows require an id, and status defaults to approved when the key is absent.
    internal fun parseMemberGuarantee(row: JSONObject): MemberGuarantee =
        MemberGuarantee(
            id = row.getString("id"),
            requesterMemberId = row.optString("requesterMemberId"),
            guarantor = row.optString("guarantor"),
            guaranteed = row.optString("guaranteed"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            reason = row.optString("reason"),
            status = row.optString("status", "approved"),
            guarantorNote = row.optString("guarantorNote"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt")
        )

    // Summary rows require an id.
    internal fun parseMobileMemberSummary(row: JSONObject): MobileMemberSummary =
        MobileMemberSummary(
            id = row.getString("id"),
            name = row.optString("name"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            industry = row.optString("industry"),
            company = row.optString("company"),
            status = row.optString("status")
        )

    // event is required. registrations and attendees are separate arrays parsed the same way, and
    // lottery and radar are parsed from empty objects when absent.
    private fun parseMobileEventDetail(json: JSONObject): MobileEventDetail {
        // A missing page becomes an empty object, so all four page texts read as empty.
        val page = json.optJSONObject("page") ?: JSONObject()
        return MobileEventDetail(
            event = parseHomeEvent(json.getJSONObject("event")),
            page = BusinessEventPage(
                headline = page.optString("headline"),
                intro = page.optString("intro"),
                agenda = page.optString("agenda"),
                sponsorText = page.optString("sponsorText")
            ),
            tickets = json.optJSONArray("tickets").toList { row ->
                EventTicketOption(
                    id = row.getString("id"),
                    name = row.optString("name"),
                    price = row.optInt("price"),
                    quota = row.optInt("quota"),
                    sold = row.optInt("sold"),
                    benefits = row.optString("benefits"),
                    status = row.optString("status")
                )
            },
            sponsorPlacements = json.optJSONArray("sponsorPlacements").toList(ParseEventSponsorPlacement(this)),
            registrations = json.optJSONArray("registrations").toList(::parseRegistration),
            attendees = json.optJSONArray("attendees").toList(::parseRegistration),
            lottery = parseEventLotterySnapshot(json.optJSONObject("lottery") ?: JSONObject()),
            radar = parseBusinessRadarSnapshot(json.optJSONObject("radar") ?: JSONObject()),
            canManage = json.optBoolean("canManage")
        )
    }

    // No key is required: every list defaults to empty and canManage to false.
    private fun parseEventLotterySnapshot(row: JSONObject): EventLotterySnapshot =
        EventLotterySnapshot(
            prizes = row.optJSONArray("prizes").toList(::parseEventLotteryPrize),
            entries = row.optJSONArray("entries").toList(::parseEventLotteryEntry),
            myEntries = row.optJSONArray("myEntries").toList(::parseEventLotteryEntry),
            winners = row.optJSONArray("winners").toList { winner ->
                EventLotteryWinner(
                    id = winner.optString("id"),
                    eventId = winner.optString("eventId"),
                    prizeId = winner.optString("prizeId"),
                    prizeName = winner.optString("prizeName"),
                    memberId = winner.optString("memberId"),
                    memberName = winner.optString("memberName"),
                    status = winner.optString("status"),
                    drawnAt = winner.optString("drawnAt"),
                    confirmedAt = winner.optString("confirmedAt")
                )
            },
            canManage = row.optBoolean("canManage")
        )

    // Every field is optional, including id.
    internal fun parseEventLotteryPrize(row: JSONObject): EventLotteryPrize =
        EventLotteryPrize(
            id = row.optString("id"),
            eventId = row.optString("eventId"),
            name = row.optString("name"),
            description = row.optString("description"),
            winnerCount = row.optInt("winnerCount"),
            allowRepeat = row.optBoolean("allowRepeat"),
            status = row.optString("status"),
            participantCount = row.optInt("participantCount"),
            activeWinnerCount = row.optInt("activeWinnerCount"),
            openedAt = row.optString("openedAt"),
            drawnAt = row.optString("drawnAt"),
            completedAt = row.optString("completedAt")
        )

    // Every field is optional, and shakeCount defaults to 0.
    internal fun parseEventLotteryEntry(row: JSONObject): EventLotteryEntry =
        EventLotteryEntry(
            id = row.optString("id"),
            eventId = row.optString("eventId"),
            prizeId = row.optString("prizeId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            shakeCount = row.optInt("shakeCount"),
            joinedAt = row.optString("joinedAt"),
            lastShakenAt = row.optString("lastShakenAt")
        )

    // No key is required, and each card's tag lists are trimmed and free of blanks through
    // stringList.
    private fun parseBusinessRadarSnapshot(row: JSONObject): BusinessRadarSnapshot {
        return BusinessRadarSnapshot(
            cards = row.optJSONArray("cards").toList { item ->
                BusinessRadarCard(
                    memberId = item.optString("memberId"),
                    memberName = item.optString("memberName"),
                    chapterName = item.optString("chapterName"),
                    industry = item.optString("industry"),
                    company = item.optString("company"),
                    phone = item.optString("phone"),
                    supplyTags = item.optJSONArray("supplyTags").stringList(),
                    demandTags = item.optJSONArray("demandTags").stringList(),
                    ticketType = item.optString("ticketType"),
                    checkedIn = item.optBoolean("checkedIn"),
                    distanceM = item.optInt("distanceM"),
                    matchScore = item.optInt("matchScore"),
                    matchReasons = item.optJSONArray("matchReasons").stringList(),
                    contactUnlocked = item.optBoolean("contactUnlocked"),
                    conversationId = item.optString("conversationId"),
                )
            },
            exchanges = row.optJSONArray("exchanges").toList(::parseBusinessCardExchange),
            introductions = row.optJSONArray("introductions").toList(::parseBusinessIntroduction),
            leads = row.optJSONArray("leads").toList(::parseBusinessRadarLead),
        )
    }

    // Every field is optional, including id.
    internal fun parseBusinessCardExchange(row: JSONObject): BusinessCardExchange {
        return BusinessCardExchange(
            id = row.optString("id"),
            fromMemberId = row.optString("fromMemberId"),
            fromMemberName = row.optString("fromMemberName"),
            toMemberId = row.optString("toMemberId"),
            toMemberName = row.optString("toMemberName"),
            note = row.optString("note"),
            status = row.optString("status"),
            conversationId = row.optString("conversationId"),
            createdAt = row.optString("createdAt"),
        )
    }

    // Every field is optional, including id.
    internal fun parseBusinessIntroduction(row: JSONObject): BusinessIntroduction {
        return BusinessIntroduction(
            id = row.optString("id"),
            introducerName = row.optString("introducerName"),
            fromMemberId = row.optString("fromMemberId"),
            fromMemberName = row.optString("fromMemberName"),
            toMemberId = row.optString("toMemberId"),
            toMemberName = row.optString("toMemberName"),
            reason = row.optString("reason"),
            status = row.optString("status"),
            createdAt = row.optString("createdAt"),
        )
    }

    // Every field is optional, and matchScore defaults to 0.
    internal fun parseBusinessRadarLead(row: JSONObject): BusinessRadarLead {
        return BusinessRadarLead(
            id = row.optString("id"),
            ownerMemberId = row.optString("ownerMemberId"),
            ownerMemberName = row.optString("ownerMemberName"),
            targetMemberId = row.optString("targetMemberId"),
            targetMemberName = row.optString("targetMemberName"),
            sourceType = row.optString("sourceType"),
            matchScore = row.optInt("matchScore"),
            status = row.optString("status"),
            note = row.optString("note"),
            nextActionAt = row.optString("nextActionAt"),
            enterpriseTenantId = row.optString("enterpriseTenantId"),
            enterpriseOpportunityId = row.optString("enterpriseOpportunityId"),
            updatedAt = row.optString("updatedAt"),
        )
    }

    // No key is required. Impression and click counts are Longs, and materials and renewals are
    // parsed inline.
    internal fun parseEventSponsorPlacement(row: JSONObject): EventSponsorPlacement {
        return EventSponsorPlacement(
            id = row.optString("id"),
            eventId = row.optString("eventId"),
            companyName = row.optString("companyName"),
            sponsorMemberId = row.optString("sponsorMemberId"),
            sponsorMemberName = row.optString("sponsorMemberName"),
            placementType = row.optString("placementType"),
            displayTitle = row.optString("displayTitle"),
            description = row.optString("description"),
            logoUrl = row.optString("logoUrl"),
            linkUrl = row.optString("linkUrl"),
            amount = row.optInt("amount"),
            public = row.optBoolean("public"),
            status = row.optString("status"),
            displayOrder = row.optInt("displayOrder"),
            rotationWeight = row.optInt("rotationWeight"),
            impressionCount = row.optLong("impressionCount"),
            clickCount = row.optLong("clickCount"),
            financeLedgerId = row.optString("financeLedgerId"),
            reviewNote = row.optString("reviewNote"),
            displayStartsAt = row.optString("displayStartsAt"),
            displayEndsAt = row.optString("displayEndsAt"),
            expiredAt = row.optString("expiredAt"),
            offlineReason = row.optString("offlineReason"),
            materials = row.optJSONArray("materials").toList { item ->
                EventSponsorMaterial(
                    id = item.optString("id"),
                    placementId = item.optString("placementId"),
                    materialType = item.optString("materialType"),
                    fileName = item.optString("fileName"),
                    mimeType = item.optString("mimeType"),
                    sizeBytes = item.optLong("sizeBytes"),
                    url = item.optString("url"),
                    uploadedByName = item.optString("uploadedByName"),
                    createdAt = item.optString("createdAt"),
                )
            },
            renewals = row.optJSONArray("renewals").toList { item ->
                EventSponsorRenewal(
                    id = item.optString("id"),
                    requestedEndsAt = item.optString("requestedEndsAt"),
                    additionalAmount = item.optInt("additionalAmount"),
                    note = item.optString("note"),
                    status = item.optString("status"),
                    requesterMemberName = item.optString("requesterMemberName"),
                    reviewer = item.optString("reviewer"),
                    financeLedgerId = item.optString("financeLedgerId"),
                )
            },
        )
    }

    // id and title are required, the same rule as the inline event parsing in mobileHome.
    private fun parseHomeEvent(row: JSONObject): HomeEvent {
        return HomeEvent(
            id = row.getString("id"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            title = row.getString("title"),
            date = row.optString("date"),
            location = row.optString("location"),
            status = row.optString("status"),
            capacity = row.optInt("capacity"),
            joined = row.optInt("joined"),
            checkedIn = row.optInt("checkedIn"),
            fee = row.optInt("fee"),
            sponsor = row.optString("sponsor"),
            description = row.optString("description"),
        )
    }

    // id is required. Every payment, refund and timestamp field defaults to an empty string or 0.
    private fun parseRegistration(row: JSONObject): EventRegistration {
        // transactionNo and ledgerId come from the unprefixed keys "transactionNo"
        // and "ledgerId", while the refund fields use "refund..." keys. Renaming a property here
        // does not change the JSON key it reads.
        return EventRegistration(
            id = row.getString("id"),
            eventId = row.optString("eventId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            ticketType = row.optString("ticketType"),
            quantity = row.optInt("quantity"),
            amount = row.optInt("amount"),
            status = row.optString("status"),
            paymentStatus = row.optString("paymentStatus"),
            paymentIntentId = row.optString("paymentIntentId"),
            paymentProvider = row.optString("paymentProvider"),
            transactionNo = row.optString("transactionNo"),
            ledgerId = row.optString("ledgerId"),
            refundLedgerId = row.optString("refundLedgerId"),
            checkInCode = row.optString("checkInCode"),
            paymentExpiresAt = row.optString("paymentExpiresAt"),
            cancellationReason = row.optString("cancellationReason"),
            cancelledBy = row.optString("cancelledBy"),
            refundStatus = row.optString("refundStatus"),
            refundAmount = row.optInt("refundAmount"),
            refundProvider = row.optString("refundProvider"),
            refundTransactionNo = row.optString("refundTransactionNo"),
            createdAt = row.optString("createdAt"),
            paidAt = row.optString("paidAt"),
            checkedInAt = row.optString("checkedInAt"),
            refundRequestedAt = row.optString("refundRequestedAt"),
            cancelledAt = row.optString("cancelledAt"),
            refundedAt = row.optString("refundedAt"),
        )
    }

    // id is required; type defaults to text and attachmentSize to 0.
    private fun parseMessage(row: JSONObject): MemberMessage {
        return MemberMessage(
            id = row.getString("id"),
            conversationId = row.optString("conversationId"),
            senderMemberId = row.optString("senderMemberId"),
            senderName = row.optString("senderName"),
            type = row.optString("type", "text"),
            content = row.optString("content"),
            attachmentKey = row.optString("attachmentKey"),
            attachmentUrl = row.optString("attachmentUrl"),
            attachmentName = row.optString("attachmentName"),
            attachmentMime = row.optString("attachmentMime"),
            attachmentSize = row.optLong("attachmentSize"),
            createdAt = row.optString("createdAt"),
            readAt = row.optString("readAt"),
        )
    }

    // Public rather than internal. cursor defaults to 0 when absent.
    fun parseMemberEvent(row: JSONObject): MemberEvent {
        return MemberEvent(
            cursor = row.optLong("cursor"),
            type = row.optString("type"),
            relatedType = row.optString("relatedType"),
            relatedId = row.optString("relatedId"),
            createdAt = row.optString("createdAt"),
        )
    }

    // Declared as a member extension, so it can be called only where this client is the implicit
    // receiver. A null array returns an empty list.
    internal fun <T> JSONArray?.toList(transform: (JSONObject) -> T): List<T> {
        if (this == null) return emptyList()
        // getJSONObject throws JSONException when an element is not an object, so one bad row
        // fails the whole list. Order is preserved.
        return List(length()) { index -> transform(getJSONObject(index)) }
    }

    // Trimmed strings of the array, blank entries dropped.
    private fun JSONArray?.stringList(): List<String> {
        if (this == null) return emptyList()
        // optString(index) turns non-string entries into their text. For example, [" a", "", "b "]
        // gives ["a", "b"].
        return List(length()) { index -> optString(index).trim() }.filter { it.isNotEmpty() }
    }

    companion object {
        /**
         * Trims before encoding, and URLEncoder uses form encoding, so " S 1 " becomes S+1.
         */
        private fun String.encodeUrl(): String = URLEncoder.encode(trim(), Charsets.UTF_8.name())
        /**
         * 1,048,576 bytes, the bound for JSON replies and error bodies.
         */
        private const val MAX_JSON_RESPONSE_BYTES = 1024 * 1024
        /**
         * 20,971,520 bytes, the bound for downloadAuthenticated and the registration export.
         */
        private const val MAX_DOWNLOAD_BYTES = 20 * 1024 * 1024
    }
}
