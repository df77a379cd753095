package org.galvivik.association.core

import org.json.JSONObject

class AssociationApiClient {

    /**
     * Both "token" and "member" are required. If either is absent, JSONObject throws and no
     * session is built, so a partial login never comes back.
     */
    private fun parseLoginSession(response: String): LoginSession {
        val root = JSONObject(response)
        return LoginSession(
            accessToken = root.getString("token"),
            member = parseMember(root.getJSONObject("member"))
        )
    }

    /**
     * Only "id" is required. Every other field falls back to an empty string when absent.
     */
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

    /**
     * The id is read with optString, so a post without one parses with an empty id instead of
     * throwing as parseNotification does. likeCount, commentCount and mediaDurationSeconds default
     * to 0.
     */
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
            topicTags = stringList(row.optJSONArray("topicTags")),
            scope = row.optString("scope"),
            status = row.optString("status"),
            moderation = row.optString("moderation"),
            likeCount = row.optInt("likeCount"),
            commentCount = row.optInt("commentCount"),
            createdAt = row.optString("createdAt")
        )
    }

    /**
     * "member" and "card" are required and throw when absent. verification stays null without its
     * object. canGuarantee defaults to false, so a missing flag reads as not allowed.
     */
    private fun parseMobileMemberCenter(json: JSONObject): MobileMemberCenter {
        return MobileMemberCenter(
            member = parseMemberProfile(json.getJSONObject("member")),
            card = parseMemberCard(json.getJSONObject("card")),
            verification = json.optJSONObject("verification")?.let { parseMemberVerification(it) },
            guarantees = json.optJSONArray("guarantees").toList(::guaranteeMapper),
            guarantorCandidates = json.optJSONArray("guarantorCandidates").toList(::guarantorCandidateMapper),
            guaranteeTargets = json.optJSONArray("guaranteeTargets").toList(::guaranteeTargetMapper),
            canGuarantee = json.optBoolean("canGuarantee")
        )
    }

    /**
     * Every field is optional. canDelete and exportAvailable default to false when absent.
     * latestRequest is null when no "latestRequest" object is sent.
     */
    private fun parseAccountPrivacyCenter(json: JSONObject): AccountPrivacyCenter {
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
        // A missing "summary" becomes an empty object, so every total below reads 0 and the absent
        // object does not throw.
        val summary = json.optJSONObject("summary") ?: JSONObject()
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

    /**
     * The wire key is "public", mapped to isPublic. A missing key gives false. A fractional amount
     * is truncated by optInt, so 12.5 becomes 12, and an absent amount becomes 0.
     */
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
            isPublic = row.optBoolean("public"),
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

    /**
     * The id is required. reversalOf and the related fields are empty strings when absent, so
     * callers must test for an empty value, not null.
     */
    internal fun parseLedgerEntry(row: JSONObject): LedgerEntry {
        return LedgerEntry(
            id = row.getString("id"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            date = row.optString("date"),
            summary = row.optString("summary"),
            type = row.optString("type"),
            amount = row.optInt("amount"),
            isPublic = row.optBoolean("public"),
            voucherUrl = row.optString("voucherUrl"),
            recorder = row.optString("recorder"),
            approver = row.optString("approver"),
            relatedType = row.optString("relatedType"),
            relatedId = row.optString("relatedId"),
            reversalOf = row.optString("reversalOf"),
            createdAt = row.optString("createdAt")
        )
    }

    /**
     * The nested "ledger" object is required. Each relatedLedger row is parsed by parseLedgerEntry
     * and so also needs its own id.
     */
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

    /**
     * intentId is required and throws when absent. amount defaults to 0, and payUrl and expiresAt
     * default to empty strings.
     */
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

    /**
     * The id is required. pickupEnabled and deliveryEnabled default to false when absent.
     */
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

    /**
     * The id is required. All other fields default to empty strings.
     */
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

    /**
     * No field here is required. Amount is taken as sent, not computed: unitPrice 300 and quantity
     * 2 still yield whatever "amount" holds, not 600.
     */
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

    /**
     * The id is required, so a row without it throws. The total amount is read on its own, not
     * summed from goodsAmount and shippingAmount. Each item in "items" goes through
     * parseMallOrderItem.
     */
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
}
