package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagingServicesAndHelpCallsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Created on first use inside a test body, so it is built after JUnit has applied the rule for
     * that test rather than when the class is constructed.
     */
    private val client by lazy { standIn.client() }

    /** The JSON bodies sent to [path] in order, after checking each carried the member's token. */
    private fun bodies(method: String, path: String) = standIn.api.requests.filter { it.method == method && it.path == path }
        .onEach { assertEquals("Bearer tok", it.headers["Authorization"]) }.map { JSONObject(it.body) }

    /**
     * single() fails the test unless exactly one request with a body was sent to that method and
     * path, so each call also asserts that the request was not repeated.
     */
    private fun body(method: String, path: String) = bodies(method, path).single()

    @Test
    fun a17MemberMessaging() = runBlocking<Unit> {
        val base = "/api/v1/member-conversations"
        // The route paths carry no query string, so these GETs must be sent without parameters to
        // match.
        standIn.route("GET", base, """[{"id":"c-1","peerMemberId":"m-2","peerName":"李秀梅","lastMessage":"到了","unreadCount":2}]""")
        standIn.route("GET", "$base/c-1/messages", """[{"id":"g-1","senderMemberId":"m-2","content":"到了","readAt":"09:07"}]""")
        standIn.route("POST", "$base/c-1/messages", """{"id":"g-2","type":"image","attachmentKey":"k-1","attachmentUrl":"/files/k-1"}""")
        standIn.route("POST", "$base/c-1/attachments", """{"key":"k-1","fileName":"a.png","contentType":"image/png","size":3,"url":"/files/k-1"}""")
        // Raw bytes rather than JSON, so the download returns exactly 7, 8, 9 and not the upload
        // payload.
        standIn.api.routeBytes("GET", "/files/k-1", "image/png", byteArrayOf(7, 8, 9))

        val conversation = client.memberConversations("tok").single()
        assertEquals(listOf("c-1", "m-2", "李秀梅", "到了"), listOf(conversation.id, conversation.peerMemberId, conversation.peerName, conversation.lastMessage))
        assertEquals(2, conversation.unreadCount)
        val message = client.memberMessages("tok", "c-1").single()
        // The canned message has no type field, and the expected "text" shows the client's default
        // for untyped messages.
        assertEquals(listOf("g-1", "m-2", "text", "09:07"), listOf(message.id, message.senderMemberId, message.type, message.readAt))
        assertEquals("g-2", client.sendMemberMessage("tok", "c-1", "好的").id)
        val upload = client.uploadConversationAttachment("tok", "c-1", "a.png", "image/png", byteArrayOf(1, 2, 3))
        // The upload result is compared as a whole value, so every field from the canned response
        // must map across: size 3 matches the three uploaded bytes.
        assertEquals(AttachmentUpload("k-1", "a.png", "image/png", 3, "/files/k-1"), upload)
        val sentAttachment = client.sendMemberAttachment("tok", "c-1", "image", "位置图", upload)
        assertEquals("/files/k-1", sentAttachment.attachmentUrl)
        assertArrayEquals(byteArrayOf(7, 8, 9), client.downloadConversationAttachment("tok", sentAttachment.attachmentUrl))

        // Requests without a body are checked here, since bodies() parses only POST payloads.
        assertEquals("Bearer tok", standIn.sent("GET", base).headers["Authorization"])
        assertEquals("Bearer tok", standIn.sent("GET", "$base/c-1/messages").headers["Authorization"])
        assertEquals("Bearer tok", standIn.sent("GET", "/files/k-1").headers["Authorization"])
        val uploaded = body("POST", "$base/c-1/attachments")
        // Bytes 1, 2, 3 base64-encode to "AQID", which confirms that the attachment is sent inline
        // as base64 in the JSON body.
        assertEquals(listOf("a.png", "image/png", "AQID"), listOf(uploaded.getString("fileName"), uploaded.getString("contentType"), uploaded.getString("dataBase64")))
        // Destructuring relies on the text message being posted before the attachment message,
        // because requests are returned in send order.
        val (text, attachment) = bodies("POST", "$base/c-1/messages")
        assertEquals("好的", text.getString("content"))
        // The attachment message copies its key, name and MIME type from the upload result rather
        // than taking them from separate arguments.
        assertEquals(listOf("image", "位置图", "k-1", "a.png", "image/png"), listOf("type", "content", "attachmentKey", "attachmentName", "attachmentMime").map { attachment.getString(it) })
        assertEquals(3, attachment.getLong("attachmentSize"))
    }

    @Test
    fun a18Services() = runBlocking<Unit> {
        val s = "/api/v1/services"
        val listing = """{"id":"l-1","memberId":"m-1","title":"上门修锁","distanceKm":1.5,"certified":true}"""
        val order = """{"id":"o-1","skillId":"k-1","amount":80,"status":"pending_payment","paymentStatus":"unpaid"}"""
        standIn.route("GET", "$s/listings", "[$listing]")
        standIn.route("POST", "$s/listings", listing)
        standIn.route("POST", "$s/certification-proofs", """{"proofUrl":"/proofs/p-1"}""")
        standIn.route("POST", "$s/certifications", """{"listingTitle":"上门修锁"}""")
        standIn.route("GET", "$s/skills", """[{"id":"k-1","skill":"修锁","price":80}]""")
        standIn.route("POST", "$s/skills", """{"id":"k-2","title":"开锁","price":60,"unit":"次"}""")
        standIn.route("GET", "$s/skill-orders", "[$order]")
        standIn.route("POST", "$s/skills/k-1/orders", order)
        standIn.route("POST", "/api/v1/integrations/payments/intents", """{"intentId":"pi-1","orderType":"skill_order","orderId":"o-1","amount":80,"status":"requires_payment"}""")
        standIn.route("POST", "$s/skill-orders/o-1/accept", """{"id":"o-1","status":"accepted","evidenceNote":"已接单"}""")
        standIn.route("GET", "$s/reviews", """[{"id":"r-1","orderId":"o-1","rating":5}]""")
        standIn.route("POST", "$s/reviews", """{"id":"r-2","rating":4,"content":"准时"}""")
        standIn.route("GET", "$s/withdrawals", """[{"id":"w-1","amount":80,"status":"pending"}]""")
        standIn.route("POST", "$s/skill-orders/o-1/withdraw", """{"id":"w-2","orderId":"o-1","bankAccount":"6222","status":"pending"}""")

        val found = client.serviceDirectory("tok").single()
        // The canned listing has no certificationStatus, so "unverified" is the client's fallback,
        // even though certified is true.
        assertEquals(listOf("l-1", "上门修锁", "unverified"), listOf(found.id, found.title, found.certificationStatus))
        assertEquals(1.5, found.distanceKm, 0.0)
        assertTrue(found.certified)
        // The positional filters are scope, category, district, certification and keyword, and the
        // next assertion shows how each one is encoded.
        client.serviceDirectory("tok", "nearby-5", "家政", " 迎泽区 ", "certified", "修 锁")
        // The first directory call sends no query at all. In the second, "nearby-5" is split into
        // scope=nearby and radiusKm=5, the district loses its surrounding spaces, non-ASCII text
        // is percent-encoded as UTF-8, and the space in the keyword becomes "+".
        assertEquals(
            listOf("$s/listings", "$s/listings?scope=nearby&radiusKm=5&category=%E5%AE%B6%E6%94%BF&district=%E8%BF%8E%E6%B3%BD%E5%8C%BA&certification=certified&q=%E4%BF%AE+%E9%94%81"),
            standIn.api.requests.map { it.path },
        )
        assertEquals("l-1", client.createServiceListing("tok", "m-1", " 维修 ", "上门修锁", "迎泽区", "138", "wx", "说明", "面议").id)
        // The category argument " 维修 " is sent trimmed.
        assertEquals("维修", body("POST", "$s/listings").getString("category"))
        // Certification is two requests: the proof file is uploaded first, and the returned
        // proofUrl is then placed in the certification row together with the trimmed certType.
        assertEquals("上门修锁", client.submitServiceCertification("tok", "m-1", "l-1", " 锁匠证 ", "L-9", "c.pdf", "application/pdf", byteArrayOf(1, 2, 3)))
        assertEquals("AQID", body("POST", "$s/certification-proofs").getString("dataBase64"))
        val cert = body("POST", "$s/certifications")
        assertEquals(listOf("l-1", "锁匠证", "/proofs/p-1"), listOf(cert.getString("listingId"), cert.getString("certType"), cert.getString("proofUrl")))

        assertEquals(80, client.skillCards("tok").single().price)
        // The title argument " 开锁 " is trimmed before sending; the response title matches it.
        val card = client.createSkillCard("tok", "m-1", "修锁", " 开锁 ", 60, "次", "迎泽区", "快")
        assertEquals(listOf("k-2", "开锁", "次"), listOf(card.id, card.title, card.unit))
        assertEquals(60, body("POST", "$s/skills").getInt("price"))
        assertEquals("unpaid", client.skillOrders("tok").single().paymentStatus)
        assertEquals("o-1", client.createSkillOrder("tok", "k-1", 80).id)
        assertEquals(80, body("POST", "$s/skills/k-1/orders").getInt("amount"))
        // The payment intent goes to a shared integrations endpoint, and the order type
        // skill_order tells it which kind of order is being paid.
        val intent = client.createSkillPaymentIntent("tok", "o-1")
        assertEquals(listOf("pi-1", "requires_payment"), listOf(intent.intentId, intent.status))
        assertEquals("skill_order", body("POST", "/api/v1/integrations/payments/intents").getString("orderType"))
        // The action name becomes the last path segment, so "accept" posts to
        // skill-orders/o-1/accept.
        assertEquals("accepted", client.advanceSkillOrder("tok", "o-1", "accept", " 已接单 ").status)
        assertEquals(5, client.serviceReviews("tok").single().rating)
        assertEquals("准时", client.createServiceReview("tok", "o-1", 4, " 准时 ").content)
        // get(...).toString() compares the rating without caring whether it was sent as a number
        // or a string. The content is trimmed.
        assertEquals(listOf("o-1", "4", "准时"), body("POST", "$s/reviews").let { r -> listOf("orderId", "rating", "content").map { r.get(it).toString() } })
        assertEquals(80, client.serviceWithdrawals("tok").single().amount)
        // The bank account argument is trimmed before it is sent.
        assertEquals("6222", client.createServiceWithdrawal("tok", "o-1", " 6222 ", "提现").bankAccount)
        assertEquals("6222", body("POST", "$s/skill-orders/o-1/withdraw").getString("bankAccount"))
    }

    @Test
    fun a19MutualHelp() = runBlocking<Unit> {
        val path = "/api/v1/services/help-posts"
        // Unlike most lists here, help posts come wrapped in an items object.
        standIn.route("GET", path, """{"items":[{"id":"h-1","memberId":"m-2","memberName":"李","title":"搬家","helperName":"王","status":"claimed"}]}""")
        standIn.route("POST", path, """{"id":"h-2","title":"接孩子","status":"pending_review"}""")
        standIn.route("POST", "$path/h-1/claim", """{"id":"h-1","helperMemberId":"m-1","status":"claimed"}""")

        // Called with only a chapter code, the listing defaults to scope nearby, category all and
        // status all.
        val post = client.mutualHelpPosts("tok", "SZ").single()
        assertEquals(listOf("h-1", "m-2", "李", "搬家", "王", "claimed"), listOf(post.id, post.memberId, post.memberName, post.title, post.helperName, post.status))
        client.mutualHelpPosts("tok", "SZ", "chapter")
        client.mutualHelpPosts("tok", "", "chapter")
        client.mutualHelpPosts("tok", "SZ", "mine", "all", "open")
        // chapterCode is appended only for scope chapter with a non-blank code. It is left out
        // when the code is empty, and for scope mine even though SZ was passed.
        assertEquals(
            listOf("scope=nearby&category=all&status=all", "scope=chapter&category=all&status=all&chapterCode=SZ", "scope=chapter&category=all&status=all", "scope=mine&category=all&status=open")
                .map { "$path?$it" },
            standIn.api.requests.map { it.path },
        )
        assertEquals("pending_review", client.createMutualHelp("tok", "临时照应", "接孩子", "福田", "放学", "无偿互助", false).status)
        val created = body("POST", path)
        assertEquals(listOf("临时照应", "接孩子", "福田", "放学", "无偿互助"), listOf("category", "title", "district", "description", "reward").map { created.getString(it) })
        // The last argument false reaches the body as attachLocation. validHours is not passed, so
        // the expected 72 is the client's default.
        assertFalse(created.getBoolean("attachLocation"))
        assertEquals(72, created.getInt("validHours"))
        assertEquals("m-1", client.advanceMutualHelp("tok", "h-1", "claim").helperMemberId)
        // Asserts that the claim was posted exactly once and carried the bearer token.
        body("POST", "$path/h-1/claim")
    }

    @Test
    fun skillOrderActionSendsItsNoteUnderItsKey() = runBlocking<Unit> {
        listOf("dispute", "refund-request", "fulfill").forEach { standIn.route("POST", "/api/v1/services/skill-orders/o-1/$it", """{"id":"o-1"}""") }
        client.advanceSkillOrder("tok", "o-1", "dispute", " 没来 ")
        client.advanceSkillOrder("tok", "o-1", "refund-request", "退款")
        client.advanceSkillOrder("tok", "o-1", "fulfill", "已完成")
        assertEquals("""{"reason":"没来"}""", body("POST", "/api/v1/services/skill-orders/o-1/dispute").toString())
        assertEquals("""{"reason":"退款"}""", body("POST", "/api/v1/services/skill-orders/o-1/refund-request").toString())
        assertEquals("""{"evidenceNote":"已完成"}""", body("POST", "/api/v1/services/skill-orders/o-1/fulfill").toString())
    }

    @Test
    fun serviceDirectoryScopesAndBlankFilters() = runBlocking<Unit> {
        standIn.route("GET", "/api/v1/services/listings", "[]")
        // Scope all becomes chapterCode=all with no scope parameter, and a blank keyword is
        // dropped.
        client.serviceDirectory("tok", scope = "all", keyword = "  ")
        // "nearby-" with no number falls back to radiusKm=3, and a blank district is dropped.
        client.serviceDirectory("tok", scope = "nearby-", district = " ")
        assertEquals(
            listOf("chapterCode=all", "scope=nearby&radiusKm=3").map { "/api/v1/services/listings?$it" },
            standIn.api.requests.map { it.path },
        )
    }

    @Test
    fun certificationWithoutProofUrlCreatesNoRow() = runBlocking<Unit> {
        standIn.route("POST", "/api/v1/services/certification-proofs", """{"proofUrl":""}""")
        assertThrows(IllegalStateException::class.java) {
            runBlocking { client.submitServiceCertification("tok", "m-1", "l-1", "证", "1", "c.pdf", "application/pdf", byteArrayOf(1)) }
        }
        assertEquals(listOf("/api/v1/services/certification-proofs"), standIn.api.requests.map { it.path })
    }

    @Test
    fun attachmentDownloadOverItsLimitOrUnauthorizedIsRefused() = runBlocking<Unit> {
        // 10 * 1024 * 1024 + 1 = 10485761 bytes, one byte over 10 MiB, enough to trip the download
        // size limit.
        standIn.api.routeBytes("GET", "/files/big", "application/octet-stream", ByteArray(10 * 1024 * 1024 + 1))
        standIn.route("GET", "/files/gone", """{"error":"unauthorized"}""", 401)
        val expired = mutableListOf<String>()
        // This local client shadows the lazy one and records the token passed to its expiry
        // callback.
        val client = standIn.client { expired += it }
        assertThrows(IllegalArgumentException::class.java) { runBlocking { client.downloadConversationAttachment("tok", "/files/big") } }
        // A refused oversized download counts as a client-side argument error, so the session is
        // not expired.
        assertTrue(expired.isEmpty())
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { client.downloadConversationAttachment("tok", "/files/gone") } }
        assertTrue(error.message!!.startsWith("HTTP 401"))
        // A 401 expires the session exactly once with the token that was used, and also throws
        // with a message starting "HTTP 401".
        assertEquals(listOf("tok"), expired)
    }
}
