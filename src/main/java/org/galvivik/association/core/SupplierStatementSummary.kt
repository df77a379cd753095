/*
 * Fetches the reconciliation summary for one supplier and period. Also declares
 * SupplierStatementSummary, the record for a single statement with its amounts, workflow actors
 * and payment references.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun AssociationApiClient.supplierStatementSummary(
    supplierId: String,
    period: String,
    token: String,
): SupplierReconciliationSummary = withContext(Dispatchers.IO) {
    // Both query values are form-encoded so spaces or an ampersand cannot split the query. For
    // example, period "Q1 A&B" is sent as "Q1+A%26B".
    val encodedSupplierId = URLEncoder.encode(supplierId, Charsets.UTF_8.name())
    val encodedPeriod = URLEncoder.encode(period, Charsets.UTF_8.name())
    val response = request(
        "/api/v1/commerce/supplier-statements/summary?supplierId=$encodedSupplierId&period=$encodedPeriod",
        bearerToken = token,
    )
    // The reply must be a single JSON object; otherwise the JSONObject constructor throws before
    // parsing.
    parseSupplierReconciliationSummary(JSONObject(response))
}

/**
 * Amounts are plain Ints and every text field is a non-null String. A parser must therefore supply
 * a value for each field, even one the server leaves out.
 */
data class SupplierStatementSummary(
    val id: String,
    val supplierId: String,
    val supplierName: String,
    val chapterCode: String,
    val chapterName: String,
    val period: String,
    val orderCount: Int,
    val goodsAmount: Int,
    val shippingAmount: Int,
    val commissionAmount: Int,
    val payableAmount: Int,
    val requestedAdjustment: Int,
    val adjustmentAmount: Int,
    val finalPayableAmount: Int,
    val recoveryDeductionAmount: Int,
    val status: String,
    val disputeReason: String,
    val evidenceNote: String,
    val resolutionNote: String,
    val confirmedBy: String,
    val disputedBy: String,
    val resolvedBy: String,
    val paidBy: String,
    val voucherUrl: String,
    val ledgerId: String,
    val invoiceId: String,
    val invoiceStatus: String,
    val paymentBatchId: String,
    val bankTransactionNo: String,
    val createdAt: String,
)
