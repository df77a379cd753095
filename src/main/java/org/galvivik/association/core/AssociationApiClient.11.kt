package org.galvivik.association.core

import java.net.http.HttpClient
import java.time.Duration
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Suspend calls for e-sign contracts, local shop orders and products, and member
// cards and reports. Each call runs its request on the IO dispatcher and maps the
// JSON reply to a model.
class AssociationApiClient(
    private val apiConfig: AssociationApiConfig = AssociationApiConfig.LocalEmulator,
    private val httpClient: HttpClient = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(if (apiConfig.isCloud) 20 else 3))
        .build(),
) {
    suspend fun startEnterpriseContractESign(
        token: String,
        contractId: String,
        signerNames: List<String>,
        expirationDays: Int = 15,
    ): EnterpriseContractSummary = withContext(Dispatchers.IO) {
        val response = request(
            path = "/api/v1/integrations/esign/contracts/$contractId/start",
            method = "POST",
            body = JSONObject()
                .put("signerNames", JSONArray(signerNames))
                .put("expirationDays", expirationDays)
                .toString(),
            bearerToken = token,
        )
        // Throws JSONException if the reply has no "contract" object.
        parseEnterpriseContract(JSONObject(response).getJSONObject("contract"))
    }

    suspend fun localShopOperationSummary(
        token: String,
        shopId: String,
        month: String = "all",
    ): LocalShopOperationSummary = withContext(Dispatchers.IO) {
        val orders = JSONArray(request("/api/v1/services/local-orders?shopId=$shopId", bearerToken = token))
            .toList(::parseLocalShopOrder)
        // This endpoint returns products of every shop, so the list is narrowed to shopId here.
        val products = JSONArray(request("/api/v1/services/local-products", bearerToken = token))
            .toList(::parseLocalShopProduct)
            .filter { it.shopId == shopId }
        val invoice = JSONObject(
            request(
                path = "/api/v1/services/shops/$shopId/monthly-invoice?month=$month",
                bearerToken = token,
            )
        )
        val filteredOrders = if (month == "all") {
            orders
        } else {
            // Months are compared in UTC, so an order made just after local midnight on the 1st
            // can count toward the previous month. Instant.parse throws unless createdAt is
            // ISO-8601 with a zone or offset. month must be in YearMonth's "yyyy-MM" form, or no
            // order matches.
            orders.filter { YearMonth.from(Instant.parse(it.createdAt).atZone(ZoneOffset.UTC)).toString() == month }
        }
        LocalShopOperationSummary(
            shopId = shopId,
            shopName = filteredOrders.firstOrNull()?.shopName ?: shopId,
            month = month,
            orderCount = filteredOrders.size,
            settledAmount = filteredOrders
                .filter { it.status == "船员确认" || it.status == "商家提现审核中" || it.status == "平台已打款" }
                .sumOf { it.amount },
            instantWithdrawalAmount = filteredOrders
                .filter { it.status == "船员确认" || it.status == "商家提现审核中" || it.status == "平台已打款" }
                .sumOf { it.instantAmount },
            platformFee = filteredOrders.sumOf { it.platformFee },
            overdueOrders = filteredOrders.count { it.status == "逾期退款中" || it.status == "逾期待处理" },
            inventoryAlerts = products.count { it.status == "需要补货" || it.remainingQuantity <= it.warningQuantity },
            inventoryUnits = products.sumOf { it.remainingQuantity },
            upcomingBookings = bookingSlots(token).size,
            invoiceUrl = invoice.optString("downloadUrl").ifBlank { "${apiConfig.baseUrl}/api/v1/downloads/invoice-worker" },
        )
    }

    suspend fun localShopOrders(token: String, shopId: String): List<LocalShopOrderSummary> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/services/local-orders?shopId=$shopId", bearerToken = token))
            .toList(::parseLocalShopOrder)
    }

    suspend fun localShopProducts(token: String, shopId: String): List<LocalShopProductSummary> = withContext(Dispatchers.IO) {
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
        JSONArray(
            request(
                path = "/api/v1/member-cards${memberCardQuery(query, industry, tag)}",
                bearerToken = token,
            )
        ).toList(::parseMemberCard)
    }

    suspend fun memberCardExchanges(token: String): List<MemberCardExchange> = withContext(Dispatchers.IO) {
        // optString turns missing fields into "" instead of throwing, so a row with missing fields
        // still maps.
        JSONArray(request("/api/v1/member-card-exchanges", bearerToken = token)).toList { row ->
            MemberCardExchange(
                id = row.optString("id"),
                shopId = row.optString("shopId"),
                shopName = row.optString("shopName"),
                shopAddress = row.optString("shopAddress"),
                cardNumber = row.optString("cardNumber"),
                holderName = row.optString("holderName"),
                status = row.optString("status"),
                operator = row.optString("operator"),
                note = row.optString("note"),
                createdAt = row.optString("createdAt"),
            )
        }
    }

    suspend fun memberReports(token: String): List<RiskCase> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/member-reports", bearerToken = token)).toList(::parseRiskCase)
    }

    suspend fun addMemberReportEvidence(token: String, caseId: String, note: String): RiskCase =
        withContext(Dispatchers.IO) {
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
}
