/*
 * Checks the member-facing client calls. These cover dialect community posts and media, the member
 * center and privacy center with data export and deletion, identity lookups, verification and
 * guarantees, member cards and exchanges, reports and blocks, and dues with their finance records.
 * Each test routes responses on `standIn`, calls the shared `client`, and reads back what was
 * sent. It uses `sent`, which also checks the bearer token, or `body`, which parses the sent text
 * as JSON. Further tests fix how query and path values are encoded, the 20 MiB download limit with
 * its 401 sign-out, the reject path, and refusal of a receipt missing its trace.
 */
package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberCallsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Built on first use, inside a test after the rule has started, so every call in a test shares
     * one client without an `onUnauthorized` callback.
     */
    private val client by lazy { standIn.client() }

    /** The body of the one request sent to [path], after checking it carried the member's token. */
    private fun sent(method: String, path: String): String =
        standIn.sent(method, path).also { assertEquals("Bearer tok", it.headers["Authorization"]) }.body

    /**
     * Goes through `sent`, so every body read also checks the bearer token; a request sent twice
     * or not at all fails inside `standIn.sent`.
     */
    private fun body(method: String, path: String) = JSONObject(sent(method, path))

    @Test
    fun a2DialectCommunity() = runBlocking<Unit> {
        // As in the event detail, the padded and blank tags check that posts come back with
        // trimmed tags and no empties.
        standIn.route("GET", "/api/v1/community/posts", """{"posts":[{"id":"p-1","contentType":"dialect_audio","topicTags":[" 方言 ",""],"likeCount":3}]}""")
        standIn.route("GET", "/api/v1/community/posts?chapterCode=wz", """{"posts":[{"id":"p-2","chapterCode":"wz"}]}""")
        standIn.route("POST", "/api/v1/community/media-assets", """{"id":"m-1"}""")
        standIn.route("POST", "/api/v1/community/posts", """{"id":"p-3","mediaAssetId":"m-1","status":"pending"}""")
        standIn.route("POST", "/api/v1/community/media-assets/m-1/playback-ticket", """{"playbackUrl":"/media/m-1","expiresAt":"2026-12-17T01:00:00Z"}""")

        // A blank chapter code leaves the query out, so this call hits the bare posts path; the
        // "wz" call adds `chapterCode`.
        val all = client.dialectCommunityPosts("tok", "")
        assertEquals(listOf("方言"), all.single().topicTags)
        assertEquals(3, all.single().likeCount)
        assertEquals("wz", client.dialectCommunityPosts("tok", "wz").single().chapterCode)
        sent("GET", "/api/v1/community/posts")
        // The draft carries the media bytes 1, 2, 3 and a 12-second duration, which the upload
        // body is checked against below.
        val draft = DialectMediaDraft("dialect_audio", "乡音", listOf("方言"), "chapter", "a.m4a", "audio/mp4", 12, byteArrayOf(1, 2, 3))
        val post = client.publishDialectCommunityPost("tok", draft)
        assertEquals("pending", post.status)
        val asset = body("POST", "/api/v1/community/media-assets")
        // The bytes are sent as standard Base64: 1, 2, 3 encode to "AQID".
        assertEquals("AQID", asset.getString("dataBase64"))
        assertEquals(12, asset.getInt("durationSeconds"))
        val posted = body("POST", "/api/v1/community/posts")
        // Publishing takes two requests. The media upload answers with `id` "m-1", and the client
        // then posts that id as `mediaAssetId`.
        assertEquals("m-1", posted.getString("mediaAssetId"))
        assertEquals("方言", posted.getJSONArray("topicTags").getString(0))
        val order = standIn.api.requests.map { "${it.method} ${it.path}" }
        // Checks the order of requests, since the post needs the asset id that only the upload's
        // response gives.
        assertTrue(order.indexOf("POST /api/v1/community/media-assets") < order.indexOf("POST /api/v1/community/posts"))
        val ticket = client.dialectPlaybackTicket("tok", "m-1")
        // The ticket's `playbackUrl` was relative, "/media/m-1", and the client prefixes the API
        // base URL; an absolute URL is kept as is, as `blankFiltersAreLeftOutAndValuesEncoded`
        // shows.
        assertEquals(standIn.api.baseUrl + "/media/m-1", ticket.playbackUrl)
        assertEquals("2026-12-17T01:00:00Z", ticket.expiresAt)
        sent("POST", "/api/v1/community/media-assets/m-1/playback-ticket")
    }

    @Test
    fun a3MemberCenterPrivacyExportDeletion() = runBlocking<Unit> {
        standIn.route(
            "GET", "/api/v1/mobile/member-center",
            """{"member":{"id":"u-1","name":"张三","company":"茶行"},"card":{"id":"c-1","contactVisible":true},
               "verification":{"id":"v-1","status":"pending","idCardRegion":{"city":"温州"}},"guarantees":[{"id":"g-1","status":"pending"}],
               "guarantorCandidates":[{"id":"u-2","name":"李四"}],"canGuarantee":true}""",
        )
        standIn.route(
            "GET", "/api/v1/account/privacy-center",
            """{"memberId":"u-1","exportAvailable":true,"blockers":[{"code":"dues","title":"未结会费"}],
               "retentionNotices":[{"category":"finance","reason":"财务留存"}],"latestRequest":{"id":"d-1","status":"pending"}}""",
        )
        standIn.api.routeBytes("GET", "/api/v1/account/data-export", "application/json", """{"member":"u-1"}""".toByteArray())
        standIn.route("POST", "/api/v1/account/deletion-requests", """{"id":"d-2","status":"pending"}""")

        val center = client.mobileMemberCenter("tok")
        // The response field `company` is read into `companyName`.
        assertEquals("茶行", center.member.companyName)
        assertTrue(center.card.contactVisible)
        assertEquals("温州", center.verification?.idCardRegion?.city)
        assertEquals("pending", center.guarantees.single().status)
        assertEquals("李四", center.guarantorCandidates.single().name)
        assertTrue(center.canGuarantee)
        val privacy = client.accountPrivacyCenter("tok")
        assertTrue(privacy.exportAvailable)
        // The response has no `canDelete` field and lists one blocker; the parsed `canDelete` is
        // false.
        assertFalse(privacy.canDelete)
        assertEquals("未结会费", privacy.blockers.single().title)
        assertEquals("财务留存", privacy.retentionNotices.single().reason)
        assertEquals("d-1", privacy.latestRequest?.id)
        // The export is returned as raw bytes; the JSON text must round-trip unchanged, and the
        // request asks for `application/json`.
        assertEquals("""{"member":"u-1"}""", String(client.downloadAccountData("tok")))
        assertEquals("application/json", standIn.sent("GET", "/api/v1/account/data-export").headers["Accept"])
        sent("GET", "/api/v1/account/data-export")
        // `requestAccountDeletion` returns the response as text, so it is parsed here to read the
        // id.
        assertEquals("d-2", JSONObject(client.requestAccountDeletion("tok", "pw", "注销", "搬家")).getString("id"))
        val deletion = body("POST", "/api/v1/account/deletion-requests")
        // The three arguments go out under `password`, `confirmation` and `reason`, in that order.
        assertEquals(listOf("pw", "注销", "搬家"), listOf("password", "confirmation", "reason").map(deletion::getString))
        sent("GET", "/api/v1/mobile/member-center")
        sent("GET", "/api/v1/account/privacy-center")
    }

    @Test
    fun a4VerificationAndGuarantees() = runBlocking<Unit> {
        standIn.route(
            "POST", "/api/v1/members/verification",
            """{"id":"v-1","status":"pending","idCardRegionMatched":true,"idCardRegion":{"code":"330302","city":"温州"}}""",
        )
        standIn.route("POST", "/api/v1/guarantees", """{"id":"g-1","guaranteed":"u-2","status":"pending"}""")
        // The identity lookups come before sign-in and carry no member token: their routes are public.
        standIn.api.route("GET", "/api/v1/identity/id-card-regions/330302", 200, """{"code":"330302","city":"温州"}""", public = true)
        standIn.api.route("GET", "/api/v1/identity/hometown-questions?hometownCity=%E6%B8%A9%E5%B7%9E", 200, """{"id":"q-1","options":[{"value":"a","label":"瓯江"}]}""", public = true)
        // These two lookups take no token. With `public = true` their routes answer without the
        // bearer header, so an identity call made with a token would not be detected by this route
        // alone.
        assertEquals("温州", client.idCardRegion("330302").city)
        assertEquals("瓯江", client.hometownQuestion("温州").options.single().label)
        standIn.route("POST", "/api/v1/guarantees/g-1/approve", """{"id":"g-1","status":"approved","guarantorNote":"认识"}""")

        // The draft is built by position; the checks below tie its second value to
        // `hometownQuestionId` and its fifteenth, the one-element list, to `supplyTags`.
        val draft = VerificationDraft(
            "330302", "q-1", "瓯江", "会讲", "u-3", "浙江", "温州", "鹿城", "五马", "深圳", "南山", "贸易", "茶行", "wx", listOf("茶"), emptyList(), "members",
        )
        val verification = client.submitVerification("tok", "wz", draft)
        assertTrue(verification.idCardRegionMatched)
        assertEquals("330302", verification.idCardRegion.code)
        val sentDraft = body("POST", "/api/v1/members/verification")
        // The chapter code is a separate argument to `submitVerification`, not a draft field, and
        // is merged into the body as `chapterCode`.
        assertEquals("wz", sentDraft.getString("chapterCode"))
        assertEquals("q-1", sentDraft.getString("hometownQuestionId"))
        assertEquals("茶", sentDraft.getJSONArray("supplyTags").getString(0))
        assertEquals("u-2", client.createGuarantee("tok", "u-2", "同乡").guaranteed)
        assertEquals("u-2", body("POST", "/api/v1/guarantees").getString("guaranteed"))
        val approved = client.advanceGuarantee("tok", "g-1", "approve", "认识")
        assertEquals("approved", approved.status)
        assertEquals("认识", approved.guarantorNote)
        // The action word "approve" becomes the path segment, and the note argument is sent under
        // the key `note`.
        assertEquals("认识", body("POST", "/api/v1/guarantees/g-1/approve").getString("note"))
    }

    @Test
    fun a5MemberCardsAndExchanges() = runBlocking<Unit> {
        // Three non-blank filters go out as the query parameters `q`, `industry` and `tag`, in
        // that order.
        standIn.route("GET", "/api/v1/member-cards?q=tea&industry=trade&tag=wz", """[{"id":"c-2","name":"李四","supplyTags":["茶"],"canRequest":true}]""")
        standIn.route("POST", "/api/v1/member-cards/me/visibility", """{"id":"c-1","visibility":"private"}""")
        standIn.route("GET", "/api/v1/member-card-exchanges", """[{"id":"x-1","targetName":"李四","status":"pending"}]""")
        standIn.route("POST", "/api/v1/member-card-exchanges", """{"id":"x-2","targetMemberId":"u-2","note":"你好"}""")
        standIn.route("POST", "/api/v1/member-card-exchanges/x-1/accept", """{"id":"x-1","status":"accepted","decisionNote":"好"}""")
        standIn.route("POST", "/api/v1/member-card-exchanges/x-1/disconnect", """{"id":"x-1","status":"disconnected"}""")

        val cards = client.memberCards("tok", "tea", "trade", "wz")
        assertEquals(listOf("茶"), cards.single().supplyTags)
        assertTrue(cards.single().canRequest)
        sent("GET", "/api/v1/member-cards?q=tea&industry=trade&tag=wz")
        assertEquals("private", client.updateMemberCardVisibility("tok", "private").visibility)
        assertEquals("private", body("POST", "/api/v1/member-cards/me/visibility").getString("visibility"))
        assertEquals("李四", client.memberCardExchanges("tok").single().targetName)
        assertEquals("x-2", client.requestMemberCardExchange("tok", "u-2", "你好").id)
        assertEquals("u-2", body("POST", "/api/v1/member-card-exchanges").getString("targetMemberId"))
        // `true` selects the `accept` path; `rejectionPathAndPartialReceiptRefused` covers `false`
        // and `reject`.
        assertEquals("好", client.decideMemberCardExchange("tok", "x-1", true, "好").decisionNote)
        assertEquals("好", body("POST", "/api/v1/member-card-exchanges/x-1/accept").getString("note"))
        assertEquals("disconnected", client.disconnectMemberCardExchange("tok", "x-1", "再见").status)
        assertEquals("再见", body("POST", "/api/v1/member-card-exchanges/x-1/disconnect").getString("note"))
    }

    @Test
    fun a6ReportsAndBlocks() = runBlocking<Unit> {
        standIn.route("GET", "/api/v1/member-reports", """[{"id":"r-1","memberName":"王五","evidenceCount":1,"evidence":[{"id":"e-1","note":"截图"}]}]""")
        standIn.route("POST", "/api/v1/member-reports", """{"id":"r-2","status":"open"}""")
        standIn.route("POST", "/api/v1/member-reports/r-1/evidence", """{"id":"r-1","evidenceCount":2}""")
        standIn.route("POST", "/api/v1/member-reports/r-1/follow-up", """{"id":"r-3","previousCaseId":"r-1"}""")
        standIn.route("POST", "/api/v1/member-blocks", """{"id":"b-1","blockedId":"u-5"}""")
        standIn.route("GET", "/api/v1/member-blocks", """[{"id":"b-1","blockerId":"u-1","blockedId":"u-5","reason":"骚扰"}]""")
        standIn.route("POST", "/api/v1/member-blocks/b-1/resolve", """{"id":"b-1","resolvedAt":"2026-12-16"}""")

        val report = client.memberReports("tok").single()
        assertEquals("截图", report.evidence.single().note)
        // `reportMember` and `blockMember` return the response as a JSONObject rather than a typed
        // record.
        assertEquals("r-2", client.reportMember("tok", "u-5", "conv-1", "骚扰").getString("id"))
        val reported = body("POST", "/api/v1/member-reports")
        assertEquals(listOf("u-5", "conv-1", "骚扰"), listOf("targetMemberId", "conversationId", "reason").map(reported::getString))
        assertEquals(2, client.addMemberReportEvidence("tok", "r-1", "录音").evidenceCount)
        assertEquals("录音", body("POST", "/api/v1/member-reports/r-1/evidence").getString("note"))
        assertEquals("r-1", client.followUpMemberReport("tok", "r-1", "再次骚扰", "新截图").previousCaseId)
        val followUp = body("POST", "/api/v1/member-reports/r-1/follow-up")
        assertEquals("新截图", followUp.getString("evidenceNote"))
        // A follow-up takes no conversation argument and sends `conversationId` as an empty
        // string.
        assertEquals("", followUp.getString("conversationId"))
        assertEquals("b-1", client.blockMember("tok", "u-5", "骚扰").getString("id"))
        // The blocked member's id goes out under `blockedMemberId`, while the list response names
        // it `blockedId`.
        assertEquals("u-5", body("POST", "/api/v1/member-blocks").getString("blockedMemberId"))
        assertEquals("骚扰", client.memberBlocks("tok").single().reason)
        assertEquals("2026-12-16", client.resolveMemberBlock("tok", "b-1").resolvedAt)
        // Resolving a block posts an empty JSON object as its body.
        assertEquals("{}", sent("POST", "/api/v1/member-blocks/b-1/resolve"))
        sent("GET", "/api/v1/member-blocks")
    }

    @Test
    fun a7DuesAndFinance() = runBlocking<Unit> {
        val ledger = """{"id":"l-1","summary":"会费","amount":200,"public":true}"""
        val order = """{"id":"o-1","year":"2026","planId":"plan-1","amount":200,"public":true,"status":"unpaid","ledgerId":"l-1"}"""
        // The trace embeds the same ledger, so the receipt response below can nest the order, the
        // ledger and the trace together.
        val trace = """{"ledger":$ledger,"traceType":"member_dues","traceFields":[{"label":"订单","value":"o-1"}],"relatedLedger":[]}"""
        standIn.route(
            "GET", "/api/v1/mobile/finance",
            """{"scopeChapterCode":"wz","plans":[{"id":"plan-1","year":"2026","amount":200}],"duesOrders":[$order],
               "summary":{"duesIncome":5000,"balance":3000},"publicLedger":[$ledger]}""",
        )
        standIn.route("POST", "/api/v1/mobile/finance/dues-orders", order)
        standIn.route("POST", "/api/v1/integrations/payments/intents", """{"intentId":"pi-1","orderType":"member_dues","orderId":"o-1","amount":200,"status":"unpaid"}""")
        standIn.route("GET", "/api/v1/mobile/finance/dues-orders/o-1/receipt", """{"order":$order,"ledger":$ledger,"trace":$trace}""")
        standIn.route("GET", "/api/v1/mobile/finance/ledger/l-1/trace", trace)

        val finance = client.mobileFinance("tok")
        assertEquals(200, finance.plans.single().amount)
        assertEquals(3000, finance.summary.balance)
        assertEquals("o-1", finance.duesOrders.single().id)
        assertEquals("会费", finance.publicLedger.single().summary)
        assertTrue(client.createMemberDuesOrder("tok", "2026", "plan-1", true).public)
        val dues = body("POST", "/api/v1/mobile/finance/dues-orders")
        assertEquals("plan-1", dues.getString("planId"))
        // `public` is sent as a JSON boolean, not the string "true".
        assertEquals(true, dues.get("public"))
        assertEquals("pi-1", client.createMemberDuesPaymentIntent("tok", "o-1").intentId)
        // A dues payment intent uses the same intents endpoint as events, with order type
        // `member_dues`.
        assertEquals("member_dues", body("POST", "/api/v1/integrations/payments/intents").getString("orderType"))
        val receipt = client.memberDuesReceipt("tok", "o-1")
        assertEquals("l-1", receipt.order.ledgerId)
        assertEquals(200, receipt.ledger.amount)
        assertEquals("o-1", receipt.trace.traceFields.single().value)
        assertEquals("member_dues", client.mobileFinanceLedgerTrace("tok", "l-1").traceType)
        sent("GET", "/api/v1/mobile/finance/ledger/l-1/trace")
        sent("GET", "/api/v1/mobile/finance")
    }

    @Test
    fun blankFiltersAreLeftOutAndValuesEncoded() = runBlocking<Unit> {
        standIn.route("GET", "/api/v1/community/posts", """{"posts":[]}""")
        standIn.route("GET", "/api/v1/member-cards", "[]")
        standIn.route("POST", "/api/v1/community/media-assets/m%201%2F2/playback-ticket", """{"playbackUrl":"https://cdn.example/m"}""")

        // A chapter code of a single space counts as blank and is left out, like an empty one.
        client.dialectCommunityPosts("tok", " ")
        // Query values are percent-encoded. The space, `&` and `=` come out as %20, %26 and %3D,
        // so "x=1" cannot become a second parameter.
        client.dialectCommunityPosts("tok", "温 州&x=1")
        client.memberCards("tok", " ", "", "")
        // The empty industry is dropped. In `q` the space becomes `+` and `&` becomes %26, and the
        // tag is UTF-8 percent-encoded.
        client.memberCards("tok", "a&b c", "", "温")
        // A path segment encodes space as %20 and `/` as %2F, so "m 1/2" stays one segment:
        // m%201%2F2.
        assertEquals("https://cdn.example/m", client.dialectPlaybackTicket("tok", "m 1/2").playbackUrl)
        // Unrouted lookups answer 401; only the paths they build are checked here.
        runCatching { client.idCardRegion("33/03") }
        runCatching { client.hometownQuestion("温州 市") }
        assertEquals(
            listOf(
                "/api/v1/community/posts",
                "/api/v1/community/posts?chapterCode=%E6%B8%A9%20%E5%B7%9E%26x%3D1",
                "/api/v1/member-cards",
                "/api/v1/member-cards?q=a%26b+c&tag=%E6%B8%A9",
                "/api/v1/community/media-assets/m%201%2F2/playback-ticket",
                "/api/v1/identity/id-card-regions/33%2F03",
                "/api/v1/identity/hometown-questions?hometownCity=%E6%B8%A9%E5%B7%9E+%E5%B8%82",
            ),
            standIn.api.requests.map { it.path },
        )
    }

    @Test
    fun accountDataDownloadOverItsLimitIsRefusedAnd401SignsOut() = runBlocking<Unit> {
        val signedOut = mutableListOf<String>()
        // The trailing lambda is the `onUnauthorized` callback; it records every token the client
        // reports as signed out.
        val watched = standIn.client { signedOut += it }
        standIn.api.routeBytes("GET", "/api/v1/account/data-export", "application/json", ByteArray(20 * 1024 * 1024 + 1))
        // One byte over 20 × 1024 × 1024 is refused with IllegalArgumentException and does not
        // touch the callback.
        assertTrue(runCatching { watched.downloadAccountData("tok") }.exceptionOrNull() is IllegalArgumentException)
        standIn.route("GET", "/api/v1/account/data-export", """{"error":"unauthorized"}""", 401)
        assertTrue(runCatching { watched.downloadAccountData("tok") }.exceptionOrNull() is IllegalStateException)
        // Only the 401 reached the callback, once, with the token of the failing call.
        assertEquals(listOf("tok"), signedOut)
    }

    @Test
    fun rejectionPathAndPartialReceiptRefused() = runBlocking<Unit> {
        standIn.route("POST", "/api/v1/member-card-exchanges/x-1/reject", """{"id":"x-1","status":"rejected"}""")
        // The receipt response lacks `trace`. `memberDuesReceipt` requires it and throws
        // JSONException rather than return a partial receipt.
        standIn.route("GET", "/api/v1/mobile/finance/dues-orders/o-1/receipt", """{"order":{"id":"o-1"},"ledger":{"id":"l-1"}}""")

        assertEquals("rejected", client.decideMemberCardExchange("tok", "x-1", false, "不认识").status)
        sent("POST", "/api/v1/member-card-exchanges/x-1/reject")
        assertTrue(runCatching { client.memberDuesReceipt("tok", "o-1") }.exceptionOrNull() is JSONException)
    }
}
