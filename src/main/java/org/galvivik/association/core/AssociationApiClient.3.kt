package org.galvivik.association.core

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Suspend wrappers that run commerce, mall and supplier-statement requests on the IO dispatcher
// and parse the replies.
class AssociationApiClient {

    /**
     * withContext(Dispatchers.IO) keeps the blocking request and JSON parsing off the caller's
     * thread. The same applies to every call in this class.
     */
    suspend fun procurements(token: String): List<ProcurementSummary> = withContext(Dispatchers.IO) {
        val rows = JSONArray(request("/api/v1/commerce/procurements", bearerToken = token))
        // getString fields are required: a missing key throws JSONException and fails the whole
        // list. optString, optInt and optBoolean fall back to "", 0 and false, so absent optional
        // fields cannot be told apart from those defaults.
        rows.toList { row ->
            ProcurementSummary(
                id = row.getString("id"),
                procurementNumber = row.getString("procurementNumber"),
                title = row.getString("title"),
                category = row.getString("category"),
                quantityLabel = row.getString("quantityLabel"),
                budgetLabel = row.getString("budgetLabel"),
                closingDate = row.getString("closingDate"),
                companyId = row.optString("companyId"),
                companyName = row.optString("companyName"),
                publisherOrganizationName = row.optString("publisherOrganizationName"),
                bidCount = row.optInt("bidCount"),
                selectedBidId = row.optString("selectedBidId"),
                status = row.getString("status"),
                eligibleSupplierCount = row.optInt("eligibleSupplierCount"),
                overdue = row.optBoolean("overdue"),
            )
        }
    }

    suspend fun commerceSuppliers(token: String): List<CommerceSupplierSummary> = withContext(Dispatchers.IO) {
        val rows = JSONArray(request("/api/v1/commerce/suppliers", bearerToken = token))
        rows.toList { row ->
            CommerceSupplierSummary(
                id = row.getString("id"),
                companyId = row.getString("companyId"),
                companyName = row.getString("companyName"),
                badges = row.optJSONArray("badges").toStringList(),
                supportedCategories = row.optJSONArray("supportedCategories").toStringList(),
                serviceRegion = row.optString("serviceRegion"),
                contactName = row.optString("contactName"),
                contactPhone = row.optString("contactPhone"),
                responseSlaLabel = row.optString("responseSlaLabel"),
                deliveryCapabilityLabel = row.optString("deliveryCapabilityLabel"),
                notes = row.optString("notes"),
                status = row.getString("status"),
                approvedAt = row.optString("approvedAt"),
            )
        }
    }

    suspend fun commerceProducts(token: String): List<CommerceProductSummary> = withContext(Dispatchers.IO) {
        val rows = JSONArray(request("/api/v1/commerce/products", bearerToken = token))
        rows.toList { row ->
            CommerceProductSummary(
                id = row.getString("id"),
                supplierId = row.getString("supplierId"),
                supplierName = row.getString("supplierName"),
                name = row.getString("name"),
                category = row.getString("category"),
                priceLabel = row.getString("priceLabel"),
                unitLabel = row.getString("unitLabel"),
                minimumQuantityLabel = row.getString("minimumQuantityLabel"),
                leadTimeLabel = row.getString("leadTimeLabel"),
                shippingLabel = row.getString("shippingLabel"),
                origin = row.optString("origin"),
                productUri = row.optString("productUri"),
                qualityReportUri = row.optString("qualityReportUri"),
                warrantyLabel = row.optString("warrantyLabel"),
                returnLabel = row.optString("returnLabel"),
                afterSalesLabel = row.optString("afterSalesLabel"),
                status = row.getString("status"),
                indicativeOnly = row.optBoolean("indicativeOnly"),
            )
        }
    }

    suspend fun mallOrders(token: String): List<MallOrderSummary> = withContext(Dispatchers.IO) {
        val rows = JSONArray(request("/api/v1/commerce/orders", bearerToken = token))
        rows.toList { row ->
            MallOrderSummary(
                id = row.getString("id"),
                orderNumber = row.getString("orderNumber"),
                companyId = row.getString("companyId"),
                companyName = row.getString("companyName"),
                buyerName = row.getString("buyerName"),
                productName = row.getString("productName"),
                category = row.getString("category"),
                quantity = row.getInt("quantity"),
                totalLabel = row.getString("totalLabel"),
                status = row.getString("status"),
                timeline = row.optJSONArray("timeline").toTimelineList(),
                reviewRequired = row.optBoolean("reviewRequired"),
            )
        }
    }

    suspend fun mallAfterSales(token: String): List<MallAfterSaleSummary> = withContext(Dispatchers.IO) {
        val rows = JSONArray(request("/api/v1/commerce/after-sales", bearerToken = token))
        rows.toList { row ->
            MallAfterSaleSummary(
                id = row.getString("id"),
                orderId = row.getString("orderId"),
                orderNumber = row.getString("orderNumber"),
                productName = row.getString("productName"),
                category = row.getString("category"),
                requestType = row.getString("requestType"),
                reason = row.getString("reason"),
                attachmentLabel = row.optString("attachmentLabel"),
                attachmentUri = row.optString("attachmentUri"),
                amountLabel = row.optString("amountLabel"),
                status = row.getString("status"),
                resultNote = row.optString("resultNote"),
                reviewRequired = row.optBoolean("reviewRequired"),
                nextActionLabel = row.optString("nextActionLabel"),
                timeline = row.optJSONArray("timeline").toTimelineList(),
            )
        }
    }

    /**
     * Only the action's notes go in the body. The id is placed in the path.
     */
    suspend fun advanceMallAfterSale(token: String, action: MallAfterSaleAction): MallAfterSaleSummary = withContext(Dispatchers.IO) {
        val response = request(
            path = "/api/v1/commerce/after-sales/${action.id}/advance",
            method = "POST",
            body = JSONObject().put("notes", action.notes).toString(),
            bearerToken = token,
        )
        // The advance endpoint returns the single updated record, not a list. It is parsed field
        // by field the same way as the rows in mallAfterSales, so a change to one mapping should
        // be made in both.
        val row = JSONObject(response)
        MallAfterSaleSummary(
            id = row.getString("id"),
            orderId = row.getString("orderId"),
            orderNumber = row.getString("orderNumber"),
            productName = row.getString("productName"),
            category = row.getString("category"),
            requestType = row.getString("requestType"),
            reason = row.getString("reason"),
            attachmentLabel = row.optString("attachmentLabel"),
            attachmentUri = row.optString("attachmentUri"),
            amountLabel = row.optString("amountLabel"),
            status = row.getString("status"),
            resultNote = row.optString("resultNote"),
            reviewRequired = row.optBoolean("reviewRequired"),
            nextActionLabel = row.optString("nextActionLabel"),
            timeline = row.optJSONArray("timeline").toTimelineList(),
        )
    }

    suspend fun supplierStatements(token: String, supplierId: String, period: String): List<SupplierStatementSummary> = withContext(Dispatchers.IO) {
        // Blank values are dropped from the query string. supplierId "S1" with a blank period
        // gives "?supplierId=S1". If both are blank, joinToString still adds its prefix, so the
        // suffix is just "?".
        val query = listOf("supplierId" to supplierId, "period" to period)
            .filter { it.second.isNotBlank() }
            .joinToString(prefix = "?", separator = "&") { "${it.first}=${it.second.encodeUrl()}" }
        // The query suffix is appended directly to the path, so it must already be encoded, which
        // encodeUrl handles.
        val rows = JSONArray(request("/api/v1/commerce/supplier-statements$query", bearerToken = token))
        rows.toList { row ->
            SupplierStatementSummary(
                id = row.getString("id"),
                supplierId = row.getString("supplierId"),
                supplierName = row.getString("supplierName"),
                periodLabel = row.getString("periodLabel"),
                amountLabel = row.getString("amountLabel"),
                deductionLabel = row.getString("deductionLabel"),
                status = row.getString("status"),
                supplierConfirmationLabel = row.optString("supplierConfirmationLabel"),
                adminNotes = row.optString("adminNotes"),
                evidenceLabel = row.optString("evidenceLabel"),
                evidenceUri = row.optString("evidenceUri"),
                invoiceLabel = row.optString("invoiceLabel"),
                invoiceUri = row.optString("invoiceUri"),
                receiptLabel = row.optString("receiptLabel"),
                receiptUri = row.optString("receiptUri"),
                updatedAt = row.optString("updatedAt"),
            )
        }
    }

    suspend fun supplierRecoveries(token: String, supplierId: String): List<SupplierRecoverySummary> = withContext(Dispatchers.IO) {
        // Only one filter here. A blank supplierId leaves only the bare "?" prefix.
        val query = listOf("supplierId" to supplierId)
            .filter { it.second.isNotBlank() }
            .joinToString(prefix = "?", separator = "&") { "${it.first}=${it.second.encodeUrl()}" }
        val rows = JSONArray(request("/api/v1/commerce/supplier-recoveries$query", bearerToken = token))
        rows.toList { row -> parseSupplierRecovery(row) }
    }

    /**
     * amount is sent as a JSON integer, while the summary reads its amounts as Long.
     */
    suspend fun applySupplierRecovery(token: String, recoveryId: String, statementId: String, amount: Int, note: String): SupplierRecoverySummary = withContext(Dispatchers.IO) {
        // The arguments are passed by position in the order path, method, body, token. This is the
        // same order as the named call in advanceMallAfterSale, so reordering request's parameters
        // would silently swap them here.
        val response = request("/api/v1/commerce/supplier-recoveries/$recoveryId/apply", "POST", JSONObject().put("statementId", statementId).put("amount", amount).put("note", note).toString(), token)
        parseSupplierRecovery(JSONObject(response))
    }

    suspend fun writeOffSupplierRecovery(token: String, recoveryId: String, amount: Int, reason: String): SupplierRecoverySummary = withContext(Dispatchers.IO) {
        // Same positional order as applySupplierRecovery. The body carries the amount and a reason
        // instead of a statement id and a note.
        val response = request("/api/v1/commerce/supplier-recoveries/$recoveryId/write-off", "POST", JSONObject().put("amount", amount).put("reason", reason).toString(), token)
        parseSupplierRecovery(JSONObject(response))
    }

    suspend fun supplierStatementSummary(token: String, supplierId: String, period: String): SupplierReconciliationSummary = withContext(Dispatchers.IO) {
        // Same query rule as supplierStatements: blank parameters are left out, and the summary
        // endpoint gets the same filter keys.
        val query = listOf("supplierId" to supplierId, "period" to period)
            .filter { it.second.isNotBlank() }
            .joinToString(prefix = "?", separator = "&") { "${it.first}=${it.second.encodeUrl()}" }
        val row = JSONObject(request("/api/v1/commerce/supplier-statements/summary$query", bearerToken = token))
        // Every count and amount is read with getInt or getLong, so a missing or non-numeric field
        // throws JSONException and the whole summary fails. Only the three label fields use
        // optString and default to "".
        SupplierReconciliationSummary(
            periodLabel = row.optString("periodLabel"),
            supplierCount = row.getInt("supplierCount"),
            grossAmountYuan = row.getLong("grossAmountYuan"),
            deductionAmountYuan = row.getLong("deductionAmountYuan"),
            netPayableAmountYuan = row.getLong("netPayableAmountYuan"),
            totalRecoveryAmountYuan = row.getLong("totalRecoveryAmountYuan"),
            recoveredAmountYuan = row.getLong("recoveredAmountYuan"),
            writtenOffAmountYuan = row.getLong("writtenOffAmountYuan"),
            receivableAmountYuan = row.getLong("receivableAmountYuan"),
            pendingExceptionRecoveryCount = row.getInt("pendingExceptionRecoveryCount"),
            pendingExceptionRecoveryAmountYuan = row.getLong("pendingExceptionRecoveryAmountYuan"),
            mediationRecoveryAmountYuan = row.getLong("mediationRecoveryAmountYuan"),
            arbitrationRecoveryAmountYuan = row.getLong("arbitrationRecoveryAmountYuan"),
            litigationRecoveryAmountYuan = row.getLong("litigationRecoveryAmountYuan"),
            largeAmountReviewCount = row.getInt("largeAmountReviewCount"),
            pendingLargeAmountReviewCount = row.getInt("pendingLargeAmountReviewCount"),
            largeAmountReviewThresholdYuan = row.getLong("largeAmountReviewThresholdYuan"),
            payoutBlockedCount = row.getInt("payoutBlockedCount"),
            adjustedCount = row.getInt("adjustedCount"),
            pendingEvidenceCount = row.getInt("pendingEvidenceCount"),
            pendingSupplierConfirmationCount = row.getInt("pendingSupplierConfirmationCount"),
            waitingPaymentCount = row.getInt("waitingPaymentCount"),
            distributionThisMonthCount = row.getInt("distributionThisMonthCount"),
            cycleBasisLabel = row.optString("cycleBasisLabel"),
            latestProviderLabel = row.optString("latestProviderLabel"),
            items = (row.optJSONArray("items") ?: JSONArray()).toList { item -> parseSupplierStatement(item) },
        )
    }

    /**
     * The response is the generated statement, parsed the same way as the items in
     * supplierStatementSummary.
     */
    suspend fun generateSupplierStatement(token: String, supplierId: String, period: String): SupplierStatementSummary = withContext(Dispatchers.IO) {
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

    /**
     * The caller's note is the only body field. The confirmed statement comes back in the same
     * shape as a generated one.
     */
    suspend fun confirmSupplierStatement(token: String, statementId: String, note: String): SupplierStatementSummary = withContext(Dispatchers.IO) {
        val response = request(
            "/api/v1/commerce/supplier-statements/$statementId/confirm",
            "POST",
            JSONObject().put("note", note).toString(),
            token,
        )
        parseSupplierStatement(JSONObject(response))
    }

    companion object {
        /**
         * Trims before encoding, so " S1 " is sent as "S1". URLEncoder uses form encoding, so a
         * space inside the value becomes "+", e.g. "2024 Q1" becomes "2024+Q1".
         */
        private fun String.encodeUrl(): String = URLEncoder.encode(trim(), Charsets.UTF_8.name())
    }
}
