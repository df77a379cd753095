package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopAndMallCallsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Base paths shared by the tests; shop routes sit under services, while mall routes sit under
     * commerce.
     */
    private val shops = "/api/v1/services/local-shops"
    private val mall = "/api/v1/commerce"

    @Test
    fun a8LocalShops() = runBlocking {
        // Owned shops are looked up by memberId with status=active in the query, not by a path
        // segment.
        standIn.route("GET", "$shops?memberId=m-1&status=active", """[{"id":"s-1","name":"老乡小卖部","pickupEnabled":true,"status":"active"}]""")
        standIn.route(
            "GET", "$shops/s-1/analytics?month=2026-05",
            """{"shopId":"s-1","month":"2026-05","availableMonths":["2026-05"],"kpi":{"orderCount":3,"revenueAmount":900,"completionRate":0.5},
               "dailyTrend":[{"key":"05-01","orders":2,"amount":600}],"topProducts":[{"productId":"p-1","amount":600}],
               "lowStock":[{"productId":"p-1","stock":1,"threshold":5}]}""",
        )
        standIn.route(
            "GET", "$shops/operations-summary?shopId=s-1&month=2026-05",
            """[{"shopId":"s-1","shopName":"老乡小卖部","month":"2026-05","orderCount":3,"completedOrderCount":2,"revenueAmount":900,"refundAmount":100,"lowStockProductCount":1}]""",
        )
        standIn.route("GET", "/api/v1/services/local-orders?shopId=s-1", """[{"id":"o-1","shopId":"s-1","quantity":2,"totalAmount":300,"status":"paid"}]""")
        // The GET has no shop filter, and the canned list includes a product from shop s-2 to show
        // that the client filters by shop locally.
        standIn.route("GET", "/api/v1/services/local-products", """[{"id":"p-1","shopId":"s-1","stock":1},{"id":"p-2","shopId":"s-2","stock":9}]""")
        standIn.route("POST", "/api/v1/services/local-orders/o-1/complete", """{"id":"o-1","status":"completed"}""")
        standIn.route("POST", "/api/v1/services/local-products/p-1/restock", """{"id":"p-1","stock":11}""")
        standIn.route("POST", "/api/v1/services/local-products/p-1/pause", """{"id":"p-1","status":"paused"}""")
        val client = standIn.client()

        val shop = client.ownedLocalShops("tok", "m-1").single()
        assertEquals("老乡小卖部", shop.name)
        assertTrue(shop.pickupEnabled)
        val analytics = client.localShopAnalytics("tok", "s-1", "2026-05")
        assertEquals(900, analytics.kpi.revenueAmount)
        assertEquals(0.5, analytics.kpi.completionRate, 0.0)
        assertEquals(600, analytics.dailyTrend.single().amount)
        assertEquals(5, analytics.lowStock.single().threshold)
        // The summary endpoint returns a list, and the client yields a single nullable entry from
        // it; here the one row is present.
        val summary = client.localShopOperationSummary("tok", "s-1", "2026-05")!!
        assertEquals(listOf(3, 2, 900, 100, 1), with(summary) { listOf(orderCount, completedOrderCount, revenueAmount, refundAmount, lowStockProductCount) })
        assertEquals(300, client.localShopOrders("tok", "s-1").single().totalAmount)
        // Only p-1 is kept, because p-2 belongs to s-2.
        assertEquals(listOf("p-1"), client.localShopProducts("tok", "s-1").map { it.id })
        assertEquals("completed", client.advanceLocalShopOrder("tok", "o-1", "complete", "已取货").status)
        assertEquals("已取货", standIn.body("POST", "/api/v1/services/local-orders/o-1/complete").getString("note"))
        assertEquals(11, client.restockLocalShopProduct("tok", "p-1", 10).stock)
        // Restocking sends the quantity added as delta (10); the stock of 11 is the server's new
        // total.
        assertEquals(10, standIn.body("POST", "/api/v1/services/local-products/p-1/restock").getInt("delta"))
        // resume = false selects the pause path and a fixed note; true selects resume, as the next
        // test shows.
        assertEquals("paused", client.setLocalShopProductSaleStatus("tok", "p-1", resume = false).status)
        assertEquals("移动端暂停销售", standIn.body("POST", "/api/v1/services/local-products/p-1/pause").getString("note"))
        assertTrue(standIn.api.requests.all { it.headers["Authorization"] == "Bearer tok" })
        // Eight client calls produce eight requests, so no call retries or issues extra lookups.
        assertEquals(8, standIn.api.requests.size)
    }

    @Test
    fun localShopMonthFilterDefaultsToAllAndFiltersAreEncoded() = runBlocking {
        standIn.route("GET", "$shops/operations-summary?shopId=s-1&month=all", "[]")
        standIn.route("GET", "$shops/operations-summary?shopId=s-1&month=2026%2F05", """[{"shopId":"s-1","month":"2026/05"}]""")
        standIn.route("GET", "$shops/s-1/analytics?month=all", """{"shopId":"s-1"}""")
        standIn.route("GET", "$shops?memberId=m%261+x&status=active", "[]")
        standIn.route("POST", "/api/v1/services/local-products/p-1/resume", """{"id":"p-1","status":"on_sale"}""")
        val client = standIn.client()

        // With no month argument, month=all is sent; an empty summary list comes back as null.
        assertNull(client.localShopOperationSummary("tok", "s-1"))
        // A blank month also falls back to all, which is why the month=all route is hit twice.
        assertNull(client.localShopOperationSummary("tok", "s-1", " "))
        // The slash in the month is percent-encoded to %2F in the query.
        assertEquals("2026/05", client.localShopOperationSummary("tok", "s-1", "2026/05")!!.month)
        assertEquals("all", client.localShopAnalytics("tok", "s-1").month)
        // "m&1 x" is encoded as m%261+x, so the ampersand cannot start a new parameter.
        assertTrue(client.ownedLocalShops("tok", "m&1 x").isEmpty())
        assertEquals("on_sale", client.setLocalShopProductSaleStatus("tok", "p-1", resume = true).status)
        assertEquals("移动端恢复销售", standIn.body("POST", "/api/v1/services/local-products/p-1/resume").getString("note"))
        assertEquals(2, standIn.api.requests.count { it.path == "$shops/operations-summary?shopId=s-1&month=all" })
    }

    @Test
    fun a9Mall() = runBlocking {
        standIn.route("GET", "$mall/suppliers", """[{"id":"sup-1","name":"潮汕干货","region":"广东"}]""")
        standIn.route("GET", "$mall/products", """[{"id":"cp-1","supplierId":"sup-1","price":1200,"weightGrams":500,"shippingTemplateId":"t-1"}]""")
        standIn.route(
            "GET", "$mall/orders",
            """[{"id":"mo-1","totalAmount":2400,"subOrders":[{"id":"so-1","supplierId":"sup-1","items":[{"productId":"cp-1","quantity":2,"amount":2400}]}]}]""",
        )
        standIn.route("GET", "$mall/after-sales", """[{"id":"as-1","subOrderId":"so-1","status":"pending","items":[{"productId":"cp-1","quantity":1}]}]""")
        standIn.route("POST", "$mall/after-sales/as-1/review", """{"id":"as-1","status":"approved","reviewNote":"同意退货"}""")
        // Remote regions come back padded and with an empty entry.
        standIn.route("GET", "$mall/suppliers/sup-1/shipping-templates", """[{"id":"t-1","name":"默认","remoteRegions":[" 新疆 ",""],"enabled":true}]""")
        standIn.route("POST", "$mall/suppliers/sup-1/shipping-templates", """{"id":"t-2","supplierId":"sup-1","name":"包邮","baseFee":0}""")
        standIn.route("POST", "$mall/shipping-templates/t-1/update", """{"id":"t-1","name":"默认","baseFee":800,"enabled":true}""")
        standIn.route(
            "POST", "$mall/shipping/estimate",
            """{"deliveryRegion":"新疆","goodsAmount":2400,"shippingAmount":1500,"totalAmount":3900,"remote":true,
               "allocations":[{"supplierId":"sup-1","remoteSurcharge":1000,"shippingAmount":1500}]}""",
        )
        val client = standIn.client()

        assertEquals("潮汕干货", client.commerceSuppliers("tok").single().name)
        assertEquals("t-1", client.commerceProducts("tok").single().shippingTemplateId)
        assertEquals(2400, client.mallOrders("tok").single().subOrders.single().items.single().amount)
        assertEquals("cp-1", client.mallAfterSales("tok").single().items.single().productId)
        val reviewed = client.advanceMallAfterSale("tok", MallAfterSaleAction("review", id = "as-1", approved = true, note = "同意退货"))
        assertEquals("approved", reviewed.status)
        val review = standIn.body("POST", "$mall/after-sales/as-1/review")
        assertTrue(review.getBoolean("approved"))
        assertEquals("同意退货", review.getString("note"))
        // The client trims each region and drops blank ones, leaving just one.
        assertEquals(listOf("新疆"), client.shippingTemplates("tok", "sup-1").single().remoteRegions)
        val draft = ShippingTemplateDraft(
            supplierId = "sup-1", name = "包邮", chargeMode = "piece", baseFee = 0, baseWeightGrams = 0, additionalWeightGrams = 0,
            additionalWeightFee = 0, basePieces = 1, additionalPieceFee = 0, freeShippingThreshold = 0, remoteRegions = listOf("新疆"),
            remoteSurcharge = 1000, enabled = true,
        )
        // A draft without an id is created under the supplier's templates path.
        assertEquals("t-2", client.saveShippingTemplate("tok", draft).id)
        val created = standIn.body("POST", "$mall/suppliers/sup-1/shipping-templates")
        assertEquals("包邮", created.getString("name"))
        assertEquals("新疆", created.getJSONArray("remoteRegions").getString(0))
        // Giving the draft an id switches to the template's update path.
        assertEquals(800, client.saveShippingTemplate("tok", draft.copy(id = "t-1", name = "默认", baseFee = 800)).baseFee)
        val updated = standIn.body("POST", "$mall/shipping-templates/t-1/update")
        assertEquals(800, updated.getInt("baseFee"))
        // On update the id is carried only in the path, never in the body.
        assertFalse(updated.has("id"))
        // Items are productId-to-quantity pairs, sent as objects in an items array.
        val estimate = client.estimateShipping("tok", "新疆", listOf("cp-1" to 2))
        assertEquals(3900, estimate.totalAmount)
        assertEquals(1000, estimate.allocations.single().remoteSurcharge)
        val sent = standIn.body("POST", "$mall/shipping/estimate")
        assertEquals("新疆", sent.getString("deliveryRegion"))
        // Quantity 2 for cp-1 is sent as an item object under items.
        assertEquals(2, sent.getJSONArray("items").getJSONObject(0).getInt("quantity"))
        assertTrue(standIn.api.requests.all { it.headers["Authorization"] == "Bearer tok" })
        assertEquals(9, standIn.api.requests.size)
    }

    @Test
    fun mallAfterSaleActionsMapToTheirPaths() = runBlocking {
        // mapOf keeps insertion order, so the values list doubles as the expected request order.
        val paths = mapOf(
            "create" to "$mall/sub-orders/so-1/after-sales",
            "refund" to "$mall/after-sales/as-1/refund",
            "refund_query" to "$mall/after-sales/as-1/refund-query",
            "return" to "$mall/after-sales/as-1/return-shipment",
            "receive" to "$mall/after-sales/as-1/receive",
            "dispute" to "$mall/after-sales/as-1/dispute",
            "arbitrate" to "$mall/after-sales/as-1/arbitrate",
        )
        paths.values.forEach { standIn.route("POST", it, """{"id":"as-1"}""") }
        val client = standIn.client()
        val item = MallAfterSaleItemDraft("cp-1", 1)
        // create is addressed by subOrderId, while every other action uses the after-sale id; each
        // action name maps to its own path segment.
        paths.keys.forEach { client.advanceMallAfterSale("tok", MallAfterSaleAction(it, id = "as-1", subOrderId = "so-1", items = listOf(item), trackingNo = "SF1")) }

        assertEquals(paths.values.toList(), standIn.api.requests.map { it.path })
        assertEquals("cp-1", standIn.body("POST", paths.getValue("create")).getJSONArray("items").getJSONObject(0).getString("productId"))
        // A refund takes no parameters, so its body is an empty JSON object.
        assertEquals("{}", standIn.sent("POST", paths.getValue("refund")).body)
        assertEquals("SF1", standIn.body("POST", paths.getValue("return")).getString("trackingNo"))
        try {
            // An unrecognised action must throw IllegalStateException before any request is sent,
            // which the count check below confirms.
            client.advanceMallAfterSale("tok", MallAfterSaleAction("advance", id = "as-1"))
            fail("an unknown action must be refused")
        } catch (expected: IllegalStateException) {
            assertEquals(paths.size, standIn.api.requests.size)
        }
    }
}
