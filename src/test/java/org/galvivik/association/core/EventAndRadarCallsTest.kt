/*
 * Exercises the client's event calls against routed JSON and byte responses: the mobile event
 * detail, registration, payment intent, check-in, cancellation and the CSV export, then sponsor
 * placements and renewals, the lottery, and the business radar. Each test registers responses on
 * `standIn` before building a client, calls the client with the token "tok", and then checks two
 * things. The first is the parsed result. The second is the request body or headers the client
 * sent, read back through `standIn.body` and `standIn.sent`. The last test checks the 20 MiB
 * export limit and the 401 path.
 */
package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventAndRadarCallsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Path prefix for event e-1 that the sponsor, lottery and radar endpoints share; only the
     * mobile detail, registration and export endpoints use `/api/v1/events/e-1` instead.
     */
    private val base = "/api/v1/business-events/e-1"

    /**
     * One registration response used by all five registration endpoints, varying only `status`.
     * This lets each call prove that it parsed the answer from its own route.
     */
    private fun registration(status: String) = """{"id":"r-1","eventId":"e-1","quantity":2,"amount":100,"status":"$status","transactionNo":"tx-1","ledgerId":"l-9"}"""

    /**
     * Reads every request the rule recorded, so the check covers all calls of the test and fails
     * if any one of them left out or changed the bearer header.
     */
    private fun allSentWithBearer() = assertTrue(standIn.api.requests.all { it.headers["Authorization"] == "Bearer tok" })

    @Test
    fun a14Events() = runBlocking {
        // The tags `" 煤炭 "` and `""` are padded and blank on purpose; the assertion further down
        // expects the client to trim the first and drop the second.
        standIn.route(
            "GET", "/api/v1/events/e-1/mobile",
            """{"event":{"id":"e-1","title":"春季联谊会","fee":50},"page":{"headline":"共话乡情"},
               "tickets":[{"id":"t-1","name":"普通票","price":50,"quota":80,"sold":3}],
               "sponsorPlacements":[{"id":"p-1","companyName":"晋商集团","public":true,"impressionCount":12}],
               "registrations":[{"id":"r-1","status":"pending_payment"}],"attendees":[{"id":"r-2","checkInCode":"C2"}],
               "lottery":{"prizes":[{"id":"z-1","name":"一等奖"}],"winners":[{"id":"w-1","memberName":"李四"}]},
               "radar":{"cards":[{"memberId":"m-2","supplyTags":[" 煤炭 ",""]}],"leads":[{"id":"l-1","matchScore":88}]},
               "canManage":true}""",
        )
        standIn.route("POST", "/api/v1/events/e-1/registrations", registration("pending_payment"))
        standIn.route(
            "POST", "/api/v1/integrations/payments/intents",
            """{"intentId":"pi-1","provider":"wechat","orderType":"event_registration","orderId":"r-1","amount":100,"status":"unpaid","payUrl":"pay://pi-1"}""",
        )
        standIn.route("POST", "/api/v1/events/e-1/checkins", registration("checked_in"))
        standIn.route("POST", "/api/v1/event-registrations/r-1/cancel", registration("cancel_requested"))
        standIn.route("POST", "/api/v1/event-registrations/r-1/refund", registration("refunded"))
        standIn.route("POST", "/api/v1/event-registrations/r-1/cancel-reject", registration("paid"))
        // Routed as raw bytes with a `text/csv` content type, not as JSON, because
        // `downloadEventRegistrations` returns the body as a byte array.
        standIn.api.routeBytes("GET", "/api/v1/events/e-1/registrations/export", "text/csv", "id,name\nr-1,张三\n".toByteArray())
        val client = standIn.client()

        val detail = client.mobileEventDetail("tok", "e-1")
        assertEquals("春季联谊会", detail.event.title)
        assertEquals("共话乡情", detail.page.headline)
        assertEquals(3, detail.tickets.single().sold)
        assertEquals(12L, detail.sponsorPlacements.single().impressionCount)
        assertEquals("pending_payment", detail.registrations.single().status)
        assertEquals("C2", detail.attendees.single().checkInCode)
        assertEquals("李四", detail.lottery.winners.single().memberName)
        // Shows the tag cleanup: two raw entries come back as one trimmed tag.
        assertEquals(listOf("煤炭"), detail.radar.cards.single().supplyTags)
        assertEquals(88, detail.radar.leads.single().matchScore)
        assertTrue(detail.canManage)

        val registered = client.registerEvent("tok", "e-1", "t-1", 2)
        // The amount is compared as text so that one list assertion covers all three fields; `100`
        // reads back as "100".
        assertEquals(listOf("tx-1", "l-9", "100"), listOf(registered.transactionNo, registered.ledgerId, "${registered.amount}"))
        // The client sends `ticketId` and `quantity` as its registration body; the event id
        // travels only in the path.
        assertEquals("t-1", standIn.body("POST", "/api/v1/events/e-1/registrations").getString("ticketId"))
        assertEquals(2, standIn.body("POST", "/api/v1/events/e-1/registrations").getInt("quantity"))
        val intent = client.createEventPaymentIntent("tok", "r-1")
        assertEquals(listOf("pi-1", "unpaid", "pay://pi-1"), listOf(intent.intentId, intent.status, intent.payUrl))
        val intentBody = standIn.body("POST", "/api/v1/integrations/payments/intents")
        // An event payment intent goes to the shared intents endpoint, tagged with order type
        // `event_registration` and the registration id as `orderId`.
        assertEquals("event_registration" to "r-1", intentBody.getString("orderType") to intentBody.getString("orderId"))
        assertEquals("checked_in", client.checkInEvent("tok", "e-1", "C1").status)
        assertEquals("C1", standIn.body("POST", "/api/v1/events/e-1/checkins").getString("checkInCode"))
        assertEquals("cancel_requested", client.cancelEventRegistration("tok", "r-1", "临时有事").status)
        assertEquals("refunded", client.refundEventRegistration("tok", "r-1", "同意退款").status)
        assertEquals("paid", client.rejectEventCancellation("tok", "r-1", "活动已开始").status)
        // Each cancel, refund and reject call posts its free-text argument under the same key,
        // `reason`, which these three reads confirm one path at a time.
        assertEquals("临时有事", standIn.body("POST", "/api/v1/event-registrations/r-1/cancel").getString("reason"))
        assertEquals("同意退款", standIn.body("POST", "/api/v1/event-registrations/r-1/refund").getString("reason"))
        assertEquals("活动已开始", standIn.body("POST", "/api/v1/event-registrations/r-1/cancel-reject").getString("reason"))
        // The CSV bytes must arrive unchanged, and the request must ask for `text/csv` through its
        // Accept header rather than the JSON default.
        assertArrayEquals("id,name\nr-1,张三\n".toByteArray(), client.downloadEventRegistrations("tok", "e-1"))
        assertEquals("text/csv", standIn.sent("GET", "/api/v1/events/e-1/registrations/export").headers["Accept"])
        allSentWithBearer()
    }

    @Test
    fun a15SponsorsAndLottery() = runBlocking {
        val placement = """{"id":"p-1","eventId":"e-1","status":"active","public":true,"displayOrder":2,"rotationWeight":5,"financeLedgerId":"f-1",
            "renewals":[{"id":"rn-1","requestedEndsAt":"2026-12-31","additionalAmount":300,"status":"approved"}]}"""
        // The approve, rotation, renewal and renewal-approve endpoints all answer with the same
        // placement, so each client call can be checked against one parsed shape.
        listOf("approve", "rotation", "renewals", "renewals/rn-1/approve").forEach {
            standIn.route("POST", "$base/sponsor-placements/p-1/$it", placement)
        }
        standIn.route("POST", "$base/lottery/prizes", """{"id":"z-1","name":"一等奖","winnerCount":1,"allowRepeat":false,"status":"draft"}""")
        standIn.route("POST", "$base/lottery/prizes/z-1/open", """{"id":"z-1","status":"open","participantCount":0}""")
        standIn.route("POST", "$base/lottery/prizes/z-1/shake", """{"id":"en-1","prizeId":"z-1","memberName":"张三","shakeCount":3}""")
        // One snapshot template serves both the draw and the winner decision; the `STATUS`
        // placeholder is swapped so each call can be told apart by its winner status.
        val snapshot = """{"prizes":[{"id":"z-1","status":"drawn","activeWinnerCount":1}],"winners":[{"id":"w-1","prizeName":"一等奖","status":"STATUS"}],"canManage":true}"""
        standIn.route("POST", "$base/lottery/prizes/z-1/draw", snapshot.replace("STATUS", "drawn"))
        standIn.route("POST", "$base/lottery/winners/w-1/confirm", snapshot.replace("STATUS", "confirmed"))
        val client = standIn.client()

        val reviewed = client.reviewEventSponsorPlacement("tok", "e-1", "p-1", approved = true)
        assertEquals(listOf("active", "f-1"), listOf(reviewed.status, reviewed.financeLedgerId))
        assertTrue(reviewed.public)
        val review = standIn.body("POST", "$base/sponsor-placements/p-1/approve")
        assertEquals("event-sponsor://p-1", review.getString("voucherUrl"))
        assertTrue(review.getBoolean("public") && review.getBoolean("recordFinance"))
        val rotated = client.updateEventSponsorRotation("tok", "e-1", "p-1", 2, 5)
        assertEquals(2 to 5, rotated.displayOrder to rotated.rotationWeight)
        val rotation = standIn.body("POST", "$base/sponsor-placements/p-1/rotation")
        // The display order and rotation weight passed to the client, 2 and 5, reach the body as
        // the ints `displayOrder` and `rotationWeight`.
        assertEquals(2 to 5, rotation.getInt("displayOrder") to rotation.getInt("rotationWeight"))
        val renewal = client.createEventSponsorRenewal("tok", "e-1", "p-1", "2026-12-31", 300, "续一季").renewals.single()
        assertEquals(listOf("rn-1", "2026-12-31", "300"), listOf(renewal.id, renewal.requestedEndsAt, "${renewal.additionalAmount}"))
        val renewalBody = standIn.body("POST", "$base/sponsor-placements/p-1/renewals")
        // `get(it).toString()` turns the JSON number 300 into "300", so strings and numbers can
        // share one list comparison.
        assertEquals(listOf("2026-12-31", "300", "续一季"), listOf("requestedEndsAt", "additionalAmount", "note").map { renewalBody.get(it).toString() })
        assertEquals("approved", client.reviewEventSponsorRenewal("tok", "e-1", "p-1", "rn-1", true).renewals.single().status)
        assertEquals("event-sponsor-renewal://rn-1", standIn.body("POST", "$base/sponsor-placements/p-1/renewals/rn-1/approve").getString("voucherUrl"))

        assertEquals("draft", client.createEventLotteryPrize("tok", "e-1", "一等奖", "电饭煲", 1, false).status)
        val prizeBody = standIn.body("POST", "$base/lottery/prizes")
        // The boolean `allowRepeat` and the int `winnerCount` travel as JSON values; `toString`
        // gives "false" and "1".
        assertEquals(listOf("一等奖", "电饭煲", "1", "false"), listOf("name", "description", "winnerCount", "allowRepeat").map { prizeBody.get(it).toString() })
        assertEquals("open", client.openEventLotteryPrize("tok", "e-1", "z-1").status)
        assertEquals(3, client.shakeEventLotteryPrize("tok", "e-1", "z-1").shakeCount)
        val drawn = client.drawEventLotteryPrize("tok", "e-1", "z-1")
        assertEquals(1, drawn.prizes.single().activeWinnerCount)
        assertEquals("drawn", drawn.winners.single().status)
        // The decision word `confirm` becomes the last path segment, and the client posts an empty
        // JSON object as the body.
        assertEquals("confirmed", client.decideEventLotteryWinner("tok", "e-1", "w-1", "confirm").winners.single().status)
        assertEquals("{}", standIn.sent("POST", "$base/lottery/winners/w-1/confirm").body)
        allSentWithBearer()
    }

    @Test
    fun a16BusinessRadar() = runBlocking {
        standIn.route("POST", "$base/card-exchanges", """{"id":"x-1","toMemberId":"m-2","toMemberName":"李四","status":"exchanged","conversationId":"c-7"}""")
        standIn.route("POST", "$base/introductions", """{"id":"i-1","toMemberId":"m-2","introducerName":"秘书处","status":"pending"}""")
        standIn.route("POST", "$base/radar-leads/l-1/status", """{"id":"l-1","status":"已联系","nextActionAt":"三日内二次跟进","matchScore":88}""")
        // Kept as a variable because `convertBusinessRadarLead` returns the raw response text,
        // which must equal this string exactly.
        val opportunity = """{"id":"op-1","tenantId":"tn-1","amount":0}"""
        standIn.route("POST", "$base/radar-leads/l-1/enterprise-opportunity", opportunity)
        val client = standIn.client()

        val exchange = client.exchangeBusinessRadarCard("tok", "e-1", "m-2")
        assertEquals(listOf("李四", "exchanged", "c-7"), listOf(exchange.toMemberName, exchange.status, exchange.conversationId))
        assertEquals("m-2", standIn.body("POST", "$base/card-exchanges").getString("toMemberId"))
        val intro = client.createBusinessRadarIntroduction("tok", "e-1", "m-2")
        assertEquals("秘书处" to "pending", intro.introducerName to intro.status)
        assertEquals("m-2", standIn.body("POST", "$base/introductions").getString("toMemberId"))
        // Only the status is passed; the body checked below shows the client supplying a fixed
        // `note` and `nextActionAt` that depend on that status.
        val lead = client.updateBusinessRadarLead("tok", "e-1", "l-1", "已联系")
        assertEquals(listOf("已联系", "三日内二次跟进", "88"), listOf(lead.status, lead.nextActionAt, "${lead.matchScore}"))
        val leadBody = standIn.body("POST", "$base/radar-leads/l-1/status")
        assertEquals(listOf("已联系", "已完成首次联系，等待进一步推进。", "三日内二次跟进"), listOf("status", "note", "nextActionAt").map { leadBody.getString(it) })
        assertEquals(opportunity, client.convertBusinessRadarLead("tok", "e-1", "l-1", "tn-1"))
        val convert = standIn.body("POST", "$base/radar-leads/l-1/enterprise-opportunity")
        // The conversion body carries the tenant id passed in and an `amount` of 0, which the
        // caller does not supply.
        assertEquals("tn-1" to 0, convert.getString("tenantId") to convert.getInt("amount"))
        allSentWithBearer()
    }

    @Test
    fun rejectionsGoToTheRejectPathWithoutPublicationOrVoucher() = runBlocking {
        // A refusal goes to a `reject` path in place of `approve`, both for the placement and for
        // the renewal.
        standIn.route("POST", "$base/sponsor-placements/p-1/reject", """{"id":"p-1","status":"rejected"}""")
        standIn.route("POST", "$base/sponsor-placements/p-1/renewals/rn-1/reject", """{"id":"p-1","status":"active"}""")
        val client = standIn.client()

        assertEquals("rejected", client.reviewEventSponsorPlacement("tok", "e-1", "p-1", approved = false).status)
        val placement = standIn.body("POST", "$base/sponsor-placements/p-1/reject")
        // On rejection `public` and `recordFinance` are both false and `voucherUrl` is an empty
        // string rather than missing, since `get` on a missing key would throw.
        assertEquals(listOf("false", "false", ""), listOf("public", "recordFinance", "voucherUrl").map { placement.get(it).toString() })
        client.reviewEventSponsorRenewal("tok", "e-1", "p-1", "rn-1", approved = false)
        val renewal = standIn.body("POST", "$base/sponsor-placements/p-1/renewals/rn-1/reject")
        assertEquals(false to "", renewal.getBoolean("recordFinance") to renewal.getString("voucherUrl"))
    }

    @Test
    fun closedLeadGetsTheDealNoteAndNoNextAction() = runBlocking {
        // For this status the client sends a different fixed note and an empty `nextActionAt`, in
        // contrast to the follow-up status in `a16BusinessRadar`.
        standIn.route("POST", "$base/radar-leads/l-1/status", """{"id":"l-1","status":"已成交"}""")
        standIn.client().updateBusinessRadarLead("tok", "e-1", "l-1", "已成交")
        val body = standIn.body("POST", "$base/radar-leads/l-1/status")
        assertEquals("会后跟进确认形成商务合作意向。" to "", body.getString("note") to body.getString("nextActionAt"))
    }

    @Test
    fun registrationExportOverItsLimitIsRefusedAndA401ReachesOnUnauthorized() = runBlocking {
        val path = "/api/v1/events/e-1/registrations/export"
        // The body is one byte over 20 × 1024 × 1024 bytes, the smallest size that must be
        // refused.
        standIn.api.routeBytes("GET", path, "text/csv", ByteArray(20 * 1024 * 1024 + 1))
        val seen = mutableListOf<String>()
        val client = standIn.client(onUnauthorized = { seen += it })
        try {
            client.downloadEventRegistrations("tok", "e-1")
            // `fail` throws an AssertionError, which the catch below does not match, so a download
            // that returns normally fails the test.
            fail("an export over 20 MiB must be refused")
        } catch (expected: IllegalArgumentException) {
        }
        // The same client is reused; only the route now answers 401, so the callback count below
        // covers both failures.
        standIn.route("GET", path, """{"error":"expired"}""", status = 401)
        try {
            client.downloadEventRegistrations("old", "e-1")
            fail("a 401 must throw")
        } catch (expected: IllegalStateException) {
            assertTrue(expected.message!!.startsWith("HTTP 401"))
        }
        // The oversized refusal did not reach `onUnauthorized`; only the 401 did, and it passed
        // the token that call used, "old".
        assertEquals(listOf("old"), seen)
    }
}
