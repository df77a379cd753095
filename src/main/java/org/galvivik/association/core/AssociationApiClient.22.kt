package org.galvivik.association.core

import org.json.JSONException
import org.json.JSONObject

/*
 * Turns JSON rows into the enterprise, local shop, service listing and skill card summary models.
 */
class AssociationApiClient {
    /**
     * Each counter reads as 0 when missing or not numeric, so a row lacking a field cannot be told
     * apart from a genuine zero.
     */
    private fun parseEnterpriseAttendanceMemberSummary(row: JSONObject) = EnterpriseAttendanceMemberSummary(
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

    /**
     * "rule" stays null when absent or not an object, so callers must handle a summary without a
     * rule. "memberStats" becomes an empty list when absent or not an array, so the list itself is
     * never null.
     */
    private fun parseEnterpriseAttendanceSummary(row: JSONObject) = EnterpriseAttendanceSummary(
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

    /**
     * Throws JSONException when "id" is missing. Other fields become empty strings, so "dueAt" and
     * "updatedAt" may be blank and need a check before any date parsing.
     */
    private fun parseEnterpriseTask(row: JSONObject) = EnterpriseTaskSummary(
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

    /**
     * "amount" is read as an Int, so a fractional value is truncated and a missing one becomes 0.
     * A row without "id" throws JSONException.
     */
    private fun parseEnterpriseOpportunity(row: JSONObject) = EnterpriseOpportunitySummary(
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

    /**
     * "amount" has the same Int truncation and 0 default as opportunities. "attachmentCount" reads
     * as 0 when absent. The CA fields are plain strings that default to empty, so an unsigned
     * contract carries blanks there rather than nulls.
     */
    private fun parseEnterpriseContract(row: JSONObject) = EnterpriseContractSummary(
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

    /**
     * "sizeBytes" is read as a Long so sizes above the Int range are kept. It becomes 0 when
     * missing.
     */
    private fun parseEnterpriseFile(row: JSONObject) = EnterpriseFileSummary(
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

    /**
     * Only "shopId" is read with getString, so a row without it throws JSONException; every other
     * field falls back to an empty string or 0. The same applies to "id" in the other entity
     * parsers.
     */
    @Throws(JSONException::class)
    private fun parseLocalShopOperationSummary(row: JSONObject) = LocalShopOperationSummary(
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

    /**
     * "price" and "stock" read as 0 when missing, so a missing stock value looks the same as being
     * out of stock.
     */
    private fun parseLocalShopProduct(row: JSONObject) = LocalShopProductSummary(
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

    /**
     * "totalAmount" is taken as sent and is never recomputed from quantity, unitPrice and
     * deliveryFee. Each of these reads as 0 when missing.
     */
    private fun parseLocalShopOrder(row: JSONObject) = LocalShopOrderSummary(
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

    /**
     * A missing "distanceKm" becomes NaN rather than 0, so callers must test for NaN before
     * sorting or formatting distances. Missing "contactVisible" and "certified" read as false.
     * "certificationStatus" falls back to "unverified" instead of an empty string, so a row
     * without that field still carries an explicit status.
     */
    private fun parseServiceListing(row: JSONObject) = ServiceListingSummary(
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

    /**
     * "price" reads as 0 when missing. A row without "id" throws JSONException.
     */
    private fun parseSkillCard(row: JSONObject) = SkillCardSummary(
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

}
