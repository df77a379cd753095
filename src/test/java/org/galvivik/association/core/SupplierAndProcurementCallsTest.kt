/*
 * Exercises the API client's supplier settlement and procurement calls against the loopback server
 * held by standIn. Each test first registers answers on standIn, then calls the client, then reads
 * back what the server recorded. The answers check how the client parses responses. The recorded
 * requests check paths, query encoding, Authorization headers and JSON bodies. A route key
 * includes its query, so a route with a query answers only that exact query; a query encoded any
 * other way gets a 404. Routes have to be registered before standIn.client() makes its calls,
 * because the server answers only the keys it holds.
 */
package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupplierAndProcurementCallsTest {
    @get:Rule
    val standIn = StandInRule()

    private val s = "/api/v1/commerce/supplier-statements"
    private val c = "/api/v1/commerce"

    /**
     * One statement JSON that differs only in status, so each statement action route can be told
     * apart by the status it returns.
     */
    private fun statement(status: String) =
        """{"id":"st-1","supplierId":"sup-1","supplierName":"平遥牛肉厂","period":"2026-11","orderCount":3,"finalPayableAmount":850,"status":"$status"}"""

    /**
     * Walks every supplier settlement call once: statements, summary, the five statement actions,
     * recoveries, invoice, export, payout account and payment batches.
     */
    @Test
    fun a10SupplierSettlement() = runBlocking {
        val r = "$c/supplier-recoveries"
        val p = "$c/suppliers/sup-1/payout-account"
        // The query is part of the route key, so this list answers only when the client sends
        // supplierId and period in this order and with this encoding.
        standIn.route("GET", "$s?supplierId=sup-1&period=2026-11", "[${statement("pending_confirmation")}]")
        standIn.route("GET", "$s/summary?supplierId=sup-1&period=2026-11", """{"supplierId":"sup-1","period":"2026-11","statementCount":1,"disputedCount":1,"finalPayableAmount":850,"unstatementedPayableAmount":120}""")
        // Each action path under s is paired with the status its route returns; the same pairs
        // later give the expected order of statuses.
        val actions = listOf("generate" to "pending_confirmation", "st-1/confirm" to "confirmed", "st-1/dispute" to "disputed", "st-1/resolve" to "pending_payment", "st-1/pay" to "paid")
        actions.forEach { (action, status) -> standIn.route("POST", "$s/$action", statement(status)) }
        // The slots are appliedAmount, writtenOffAmount, remainingAmount and status, and each
        // answer's amounts add up to the 200 total. Applying 150 leaves 50 remaining; writing off
        // 50 then leaves 0 and closes the recovery. The blank second id checks that the client
        // drops blank statement ids.
        val recovery = """{"id":"rc-1","supplierId":"sup-1","amount":200,"appliedAmount":%d,"writtenOffAmount":%d,"remainingAmount":%d,"status":"%s","appliedStatementIds":["st-1"," "]}"""
        standIn.route("GET", "$r?supplierId=sup-1", "[${recovery.format(0, 0, 200, "open")}]")
        standIn.route("POST", "$r/rc-1/apply", recovery.format(150, 0, 50, "partially_applied"))
        standIn.route("POST", "$r/rc-1/write-off", recovery.format(150, 50, 0, "closed"))
        val invoice = """{"id":"inv-1","statementId":"st-1","invoiceNo":"No.0001","amount":850,"mimeType":"application/pdf","status":"%s","reviewNote":"%s"}"""
        standIn.route("GET", "$s/st-1/invoice", invoice.format("submitted", ""))
        standIn.route("POST", "$s/st-1/invoice", invoice.format("submitted", ""))
        standIn.route("POST", "$s/st-1/invoice/review", invoice.format("approved", "票面无误"))
        // Downloads are routed on the server itself with routeBytes because they are not JSON, and
        // the bytes come back as given.
        standIn.api.routeBytes("GET", "$s/st-1/invoice/file", "application/pdf", "%PDF".toByteArray())
        standIn.api.routeBytes("GET", "$s/st-1/export", "text/csv", "id,amount\nst-1,850\n".toByteArray())
        val account = """{"supplierId":"sup-1","accountName":"平遥牛肉厂","bankName":"工商银行","accountNoMasked":"**** 6789","status":"%s","reviewNote":"%s"}"""
        standIn.route("GET", p, account.format("approved", ""))
        standIn.route("POST", p, account.format("pending_review", ""))
        standIn.route("POST", "$p/review", account.format("approved", "核对一致"))
        val batch = """{"id":"pb-1","batchNo":"PB-1","itemCount":1,"totalAmount":850,"provider":"bank","status":"paid","items":[{"statementId":"st-1","amount":850,"status":"paid","bankTransactionNo":"BT-1"}]}"""
        standIn.route("GET", "$c/supplier-payment-batches", "[$batch]")
        standIn.route("POST", "$c/supplier-payment-batches", batch)
        val client = standIn.client()

        val listed = client.supplierStatements("tok", "sup-1", "2026-11").single()
        assertEquals(listOf<Any>("平遥牛肉厂", 3, 850), listOf(listed.supplierName, listed.orderCount, listed.finalPayableAmount))
        val summary = client.supplierStatementSummary("tok", "sup-1", "2026-11")
        assertEquals(listOf(1, 1, 850, 120), listOf(summary.statementCount, summary.disputedCount, summary.finalPayableAmount, summary.unstatementedPayableAmount))
        // The five actions run in the order of actions, and only the status of each result is
        // kept.
        val statuses = listOf(
            client.generateSupplierStatement("tok", "sup-1", "2026-11"),
            client.confirmSupplierStatement("tok", "st-1", "金额无误"),
            client.disputeSupplierStatement("tok", "st-1", "少算运费", "运单截图", 30),
            client.resolveSupplierStatement("tok", "st-1", true, 20, "补运费"),
            client.paySupplierStatement("tok", "st-1", "https://files.example/v1.jpg"),
        ).map { it.status }
        // Each route returns a distinct status, so a match in order shows that every call reached
        // its own path.
        assertEquals(actions.map { it.second }, statuses)
        // The blank entry in the answer is dropped, leaving only st-1.
        assertEquals(listOf("st-1"), client.supplierRecoveries("tok", "sup-1").single().appliedStatementIds)
        assertEquals(50, client.applySupplierRecovery("tok", "rc-1", "st-1", 150, "抵扣").remainingAmount)
        assertEquals("closed", client.writeOffSupplierRecovery("tok", "rc-1", 50, "无法追回").status)
        assertEquals("No.0001", client.supplierInvoice("tok", "st-1").invoiceNo)
        val uploaded = client.uploadSupplierInvoice("tok", "st-1", "No.0001", "special", "2026-12-01", 850, "平遥牛肉厂", "9114", "inv.pdf", "application/pdf", "%PDF".toByteArray())
        assertEquals("application/pdf", uploaded.mimeType)
        assertEquals("票面无误", client.reviewSupplierInvoice("tok", "st-1", true, "ok").reviewNote)
        assertArrayEquals("%PDF".toByteArray(), client.downloadSupplierInvoice("tok", "st-1"))
        assertEquals("id,amount\nst-1,850\n", String(client.downloadSupplierStatement("tok", "st-1")))
        assertEquals("**** 6789", client.supplierPayoutAccount("tok", "sup-1").accountNoMasked)
        assertEquals("pending_review", client.updateSupplierPayoutAccount("tok", "sup-1", "平遥牛肉厂", "工商银行", "ICBC", "6222000011116789").status)
        assertEquals("核对一致", client.reviewSupplierPayoutAccount("tok", "sup-1", true, "ok").reviewNote)
        assertEquals("BT-1", client.supplierPaymentBatches("tok").single().items.single().bankTransactionNo)
        assertEquals(850, client.createSupplierPaymentBatch("tok", listOf("st-1")).totalAmount)

        // Twenty is one request per client call above: 2 queries, 5 actions, 3 recovery calls, 5
        // invoice and export calls, 3 payout account calls and 2 batch calls. A call that repeated
        // or sent an extra request fails here.
        assertEquals(20, standIn.api.requests.size)
        assertTrue(standIn.api.requests.all { it.headers["Authorization"] == "Bearer tok" })
        val generate = standIn.body("POST", "$s/generate")
        assertEquals(listOf("sup-1", "2026-11"), listOf(generate.get("supplierId"), generate.get("period")))
        assertEquals("金额无误", standIn.body("POST", "$s/st-1/confirm").get("note"))
        val dispute = standIn.body("POST", "$s/st-1/dispute")
        assertEquals(listOf("少算运费", "运单截图", 30), listOf(dispute.get("reason"), dispute.get("evidenceNote"), dispute.get("requestedAdjustment")))
        val resolve = standIn.body("POST", "$s/st-1/resolve")
        assertEquals(listOf(true, 20, "补运费"), listOf(resolve.get("approved"), resolve.get("adjustmentAmount"), resolve.get("note")))
        assertEquals("https://files.example/v1.jpg", standIn.body("POST", "$s/st-1/pay").get("voucherUrl"))
        val apply = standIn.body("POST", "$r/rc-1/apply")
        assertEquals(listOf("st-1", 150, "抵扣"), listOf(apply.get("statementId"), apply.get("amount"), apply.get("note")))
        assertEquals("无法追回", standIn.body("POST", "$r/rc-1/write-off").get("reason"))
        val upload = standIn.body("POST", "$s/st-1/invoice")
        // The file bytes travel as base64 in dataBase64, where the four bytes of %PDF encode to
        // JVBERg==, and contentType carries the mime type that was passed in.
        assertEquals(listOf("No.0001", 850, "application/pdf", "JVBERg=="), listOf(upload.get("invoiceNo"), upload.get("amount"), upload.get("contentType"), upload.get("dataBase64")))
        assertEquals(true, standIn.body("POST", "$s/st-1/invoice/review").get("approved"))
        // The export is requested with Accept text/csv rather than JSON.
        assertEquals("text/csv", standIn.sent("GET", "$s/st-1/export").headers["Accept"])
        // The full account number goes out in the request, while the answer carries only the
        // masked form checked above.
        assertEquals("6222000011116789", standIn.body("POST", p).get("accountNo"))
        assertEquals("ok", standIn.body("POST", "$p/review").get("note"))
        // The batch body holds the statement ids as a JSON array.
        assertEquals("st-1", standIn.body("POST", "$c/supplier-payment-batches").getJSONArray("statementIds").get(0))
    }

    /**
     * Supplier ids are trimmed and form-encoded, so " sup 1&x " becomes sup+1%26x, with the space
     * turned into + and & into %26. The period is UTF-8 percent-encoded. In the recovery supplier
     * id, / becomes %2F and = becomes %3D.
     */
    @Test
    fun statementQueriesEncodeSupplierAndPeriodAndLeaveBlanksOut() = runBlocking {
        standIn.route("GET", "$s?supplierId=sup+1%26x&period=2026%E5%B9%B411%E6%9C%88", "[]")
        standIn.route("GET", "$s/summary?supplierId=sup-1", """{"supplierId":"sup-1","statementCount":2}""")
        standIn.route("GET", "$c/supplier-recoveries?supplierId=a%2Fb%3Dc", "[]")
        val client = standIn.client()
        assertTrue(client.supplierStatements("tok", " sup 1&x ", "2026年11月").isEmpty())
        // The blank period " " is left out of the query, so only the route without period can
        // answer.
        assertEquals(2, client.supplierStatementSummary("tok", "sup-1", " ").statementCount)
        assertTrue(client.supplierRecoveries("tok", "a/b=c").isEmpty())
        // No query-less route is registered, so the server's fallback to the bare path cannot
        // match. A wrongly encoded query would get a 404, and this also pins the exact paths sent.
        assertEquals(
            listOf("$s?supplierId=sup+1%26x&period=2026%E5%B9%B411%E6%9C%88", "$s/summary?supplierId=sup-1", "$c/supplier-recoveries?supplierId=a%2Fb%3Dc"),
            standIn.api.requests.map { it.path },
        )
    }

    /**
     * Lists procurements, then takes one packaging design from creation through logo upload to
     * submission.
     */
    @Test
    fun a11Procurements() = runBlocking {
        standIn.route("GET", "$c/procurements", """[{"id":"pr-1","enterprise":"晋味食品","memberId":"m-1","memberName":"王建国","budget":5000,"quantity":200,"need":"礼盒","status":"open"}]""")
        // The slots are logoFileName and status; the file name stays empty until the logo route
        // answers.
        val design = """{"id":"pd-1","procurementId":"pr-1","designName":"年货礼盒","boxStyle":"drawer","baseColor":"#112233","logoScale":50,"finish":"matte","logoFileName":"%s","status":"%s"}"""
        standIn.route("GET", "$c/procurements/pr-1/packaging-designs", "[${design.format("", "draft")}]")
        standIn.route("POST", "$c/procurements/pr-1/packaging-designs", design.format("", "draft"))
        standIn.route("POST", "$c/packaging-designs/pd-1/logo", design.format("logo.png", "draft"))
        standIn.route("POST", "$c/packaging-designs/pd-1/submit", design.format("logo.png", "submitted"))
        val client = standIn.client()

        val procurement = client.procurements("tok").single()
        assertEquals(listOf<Any>("晋味食品", "王建国", 5000, 200, "礼盒"), listOf(procurement.enterprise, procurement.memberName, procurement.budget, procurement.quantity, procurement.need))
        assertEquals("年货礼盒", client.procurementPackagingDesigns("tok", "pr-1").single().designName)
        // accentColor, logoPosition and tagline are absent from the answer, so they are checked
        // only in the request body below.
        val draft = client.createProcurementPackagingDesign("tok", "pr-1", "年货礼盒", "drawer", "#112233", "#445566", "top", 50, "家乡味道", "matte")
        assertEquals(listOf<Any>("#112233", 50, "matte"), listOf(draft.baseColor, draft.logoScale, draft.finish))
        // The created draft's id, pd-1, selects the logo route, and the bytes 1, 2, 3 go out as
        // base64 AQID.
        assertEquals("logo.png", client.uploadProcurementPackagingLogo("tok", draft.id, "logo.png", "image/png", byteArrayOf(1, 2, 3)).logoFileName)
        assertEquals("submitted", client.submitProcurementPackagingDesign("tok", "pd-1").status)

        assertTrue(standIn.api.requests.all { it.headers["Authorization"] == "Bearer tok" })
        val created = standIn.body("POST", "$c/procurements/pr-1/packaging-designs")
        assertEquals(listOf<Any>("drawer", "#445566", "top", 50, "家乡味道"), listOf(created.get("boxStyle"), created.get("accentColor"), created.get("logoPosition"), created.get("logoScale"), created.get("tagline")))
        val logo = standIn.body("POST", "$c/packaging-designs/pd-1/logo")
        assertEquals(listOf("logo.png", "image/png", "AQID"), listOf(logo.get("fileName"), logo.get("contentType"), logo.get("dataBase64")))
        // Submit sends an empty JSON object as its body.
        assertEquals("{}", standIn.sent("POST", "$c/packaging-designs/pd-1/submit").body)
    }

    /**
     * pd-1 lacks every optional key and so gets the parser's defaults. pd-2 sends an empty
     * baseColor and a logoScale of 0, and both are kept as sent. Defaults therefore fill only
     * missing keys, never empty or zero values.
     */
    @Test
    fun packagingDesignFallsBackOnlyWhereAKeyIsAbsent() = runBlocking {
        standIn.route("GET", "$c/procurements/pr-1/packaging-designs", """[{"id":"pd-1"},{"id":"pd-2","baseColor":"","logoScale":0}]""")
        val (absent, empty) = standIn.client().procurementPackagingDesigns("tok", "pr-1")
        assertEquals(listOf<Any>("#D80B13", "#F2C14E", "center", 42), listOf(absent.baseColor, absent.accentColor, absent.logoPosition, absent.logoScale))
        assertEquals(listOf<Any>("", 0), listOf(empty.baseColor, empty.logoScale))
    }
}
