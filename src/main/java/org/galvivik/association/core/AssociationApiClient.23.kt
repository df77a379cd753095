package org.galvivik.association.core

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.json.JSONObject

class AssociationApiClient(
    private val baseUrl: String = BuildConfig.ASSOCIATION_API_BASE_URL,
    private val testManualJson: String = BuildConfig.ASSOCIATION_TEST_MANUAL_JSON,
) {
    private val gson = Gson()
    private val mediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * A base URL that is empty or only whitespace turns the live API off. Trimming here means a
     * value of spaces counts as absent.
     */
    private val liveApiAvailable = baseUrl.trim().isNotEmpty()
    /**
     * The call timeout caps the whole call at 180 s, including any retry made after a connection
     * failure. A connect of 60 s plus a read of 120 s already uses the full budget, so a retried
     * call can be cut off before its own read timeout fires.
     */
    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .callTimeout(180, TimeUnit.SECONDS)
        .build()
    /**
     * This is null when the normalized base URL does not parse as an HTTP or HTTPS URL. The
     * conversion returns null instead of throwing, so anything built from this must handle null.
     */
    private val baseHttpUrl = normalizeBaseUrl(baseUrl).toHttpUrlOrNull()

    /**
     * Only "id" is required. getString throws JSONException when it is missing, so the whole row
     * fails. Every other field falls back to the org.json defaults: "" for strings, 0 for ints,
     * false for booleans and NaN for doubles.
     */
    private fun parseSkillOrder(row: JSONObject): SkillOrderSummary {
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
            paymentTransactionNo = row.optString("transactionNo"),
            paidEvidenceNote = row.optString("evidenceNote"),
            refundStatus = row.optString("refundStatus"),
            refundReason = row.optString("refundReason"),
            disputeCaseId = row.optString("disputeCaseId"),
            createdAt = row.optString("createdAt"),
            paidAt = row.optString("paidAt"),
            acceptedAt = row.optString("acceptedAt"),
            fulfillmentSubmittedAt = row.optString("fulfilledAt"),
            completedAt = row.optString("completedAt"),
            refundedAt = row.optString("refundedAt"),
        )
    }

    private fun parseServiceReview(row: JSONObject): ServiceReviewSummary {
        return ServiceReviewSummary(
            id = row.getString("id"),
            orderId = row.optString("orderId"),
            skillId = row.optString("skillId"),
            reviewerMemberId = row.optString("reviewerId"),
            reviewerName = row.optString("reviewerName"),
            sellerMemberId = row.optString("sellerMemberId"),
            sellerName = row.optString("sellerName"),
            rating = row.optInt("rating"),
            content = row.optString("content"),
            createdAt = row.optString("createdAt"),
        )
    }

    private fun parseServiceWithdrawal(row: JSONObject): ServiceWithdrawalSummary {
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

    /**
     * The requester comes from "memberId" and "memberName". A missing "distanceKm" becomes NaN,
     * not 0, so compare it with isNaN before sorting or formatting.
     */
    private fun parseMutualHelp(row: JSONObject): MutualHelpSummary {
        return MutualHelpSummary(
            id = row.getString("id"),
            requesterMemberId = row.optString("memberId"),
            requesterName = row.optString("memberName"),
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

    /**
     * Like the mutual-help rows, the requester fields are read from "memberId" and "memberName".
     */
    private fun parseProcurement(row: JSONObject): ProcurementSummary {
        return ProcurementSummary(
            id = row.getString("id"),
            enterprise = row.optString("enterprise"),
            requesterMemberId = row.optString("memberId"),
            requesterName = row.optString("memberName"),
            budget = row.optInt("budget"),
            quantity = row.optInt("quantity"),
            need = row.optString("need"),
            packagingDesignId = row.optString("packagingDesignId"),
            status = row.optString("status"),
            createdAt = row.optString("createdAt"),
        )
    }

    /**
     * The colours, logo position and logo scale use these fallbacks only when the key is absent.
     * An explicit empty string is kept as "".
     */
    private fun parseProcurementPackagingDesign(row: JSONObject): ProcurementPackagingDesignSummary {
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
            finishTags = row.optString("finish"),
            logoFileName = row.optString("logoFileName"),
            logoUrl = row.optString("logoUrl"),
            status = row.optString("status"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt"),
        )
    }

    /**
     * Only "shopId" is required. If "kpi" is missing, an empty object stands in, so every KPI
     * reads as 0, NaN or false instead of throwing. "month" falls back to "all".
     */
    private fun parseLocalShopAnalytics(row: JSONObject): LocalShopAnalytics {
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
                    orderCount = item.optInt("orders"),
                    salesQuantity = item.optInt("quantity"),
                    revenueAmount = item.optInt("amount"),
                )
            },
            lowStock = row.optJSONArray("lowStock").toList { item ->
                LocalShopStockAlert(
                    productId = item.optString("productId"),
                    productName = item.optString("name"),
                    category = item.optString("category"),
                    stock = item.optInt("stock"),
                    lowStockThreshold = item.optInt("threshold"),
                    status = item.optString("restockHint"),
                )
            },
            generatedAt = row.optString("generatedAt"),
        )
    }

    /**
     * Series rows have no required key. A row with none of these keys still parses, with "" labels
     * and zero counts.
     */
    private fun parseLocalShopAnalyticsSeries(row: JSONObject): LocalShopAnalyticsSeries {
        return LocalShopAnalyticsSeries(
            key = row.optString("key"),
            label = row.optString("label"),
            orderCount = row.optInt("orders"),
            salesQuantity = row.optInt("quantity"),
            revenueAmount = row.optInt("amount"),
        )
    }

    /**
     * The company name is read from "company". Missing tag arrays go through stringList the same
     * way as in the analytics parser.
     */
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

    /**
     * A card missing "contactVisible" or "canRequest" reads as false for both, the same as an
     * explicit false.
     */
    private fun parseMemberCard(row: JSONObject): MemberCard {
        return MemberCard(
            id = row.getString("id"),
            name = row.optString("name"),
            chapterName = row.optString("chapterName"),
            hometownCity = row.optString("hometownCity"),
            hometownCounty = row.optString("hometownCounty"),
            currentCity = row.optString("currentCity"),
            currentDistrict = row.optString("currentDistrict"),
            industry = row.optString("industry"),
            companyName = row.optString("company"),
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

}
