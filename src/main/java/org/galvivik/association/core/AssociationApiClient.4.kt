package org.galvivik.association.core

import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Suspending calls that manage supplier statements, supplier invoices and supplier payout accounts,
// each run on the IO dispatcher.
class AssociationApiClient(private val baseUrl: String) {

    /**
     * Runs on the IO dispatcher, so callers may call it from the main thread; cancelling the
     * caller cancels the wait for the result.
     */
    suspend fun disputeSupplierStatement(
        token: String,
        statementId: String,
        reason: String,
        evidence: String,
        adjustment: Int
    ): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // The adjustment goes under "requestedAdjustment" here but under "adjustmentAmount" when
        // resolving; the server reads each by its key, so these names must not be swapped.
        val body = JSONObject()
            .put("reason", reason)
            .put("evidenceNote", evidence)
            .put("requestedAdjustment", adjustment)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/dispute",
            method = "POST",
            body = body,
            bearerToken = token
        )
        // JSONObject throws JSONException if the response body is not a JSON object, and that
        // exception reaches the caller.
        parseSupplierStatement(JSONObject(responseBody))
    }

    suspend fun resolveSupplierStatement(
        token: String,
        statementId: String,
        approved: Boolean,
        adjustment: Int,
        note: String
    ): SupplierStatementSummary = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("approved", approved)
            .put("adjustmentAmount", adjustment)
            .put("note", note)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/resolve",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierStatement(JSONObject(responseBody))
    }

    suspend fun paySupplierStatement(
        token: String,
        statementId: String,
        voucherUrl: String
    ): SupplierStatementSummary = withContext(Dispatchers.IO) {
        // The note is a fixed literal, so callers cannot set it; only voucherUrl comes from the
        // caller.
        val body = JSONObject()
            .put("voucherUrl", voucherUrl)
            .put("note", "Android\u7aef\u6708\u5ea6\u6c47\u603b\u6253\u6b3e")
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/pay",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierStatement(JSONObject(responseBody))
    }

    suspend fun supplierInvoice(
        token: String,
        statementId: String
    ): SupplierInvoiceSummary = withContext(Dispatchers.IO) {
        // No method is passed, so this relies on request's default; the upload uses the same path
        // and differs only by POST.
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/invoice",
            bearerToken = token
        )
        parseSupplierInvoice(JSONObject(responseBody))
    }

    suspend fun uploadSupplierInvoice(
        token: String,
        statementId: String,
        invoiceNo: String,
        invoiceType: String,
        invoiceDate: String,
        amount: Int,
        sellerName: String,
        sellerTaxNo: String,
        fileName: String,
        mimeType: String,
        data: ByteArray
    ): SupplierInvoiceSummary = withContext(Dispatchers.IO) {
        // The whole file is held in memory and Base64 grows it by about a third (3 bytes become 4
        // characters, so a 300 KB file sends about 400 KB). NO_WRAP keeps the encoded text free of
        // line breaks.
        val body = JSONObject()
            .put("invoiceNo", invoiceNo)
            .put("invoiceType", invoiceType)
            .put("invoiceDate", invoiceDate)
            .put("amount", amount)
            .put("sellerName", sellerName)
            .put("sellerTaxNo", sellerTaxNo)
            .put("fileName", fileName)
            .put("contentType", mimeType)
            .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/invoice",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierInvoice(JSONObject(responseBody))
    }

    suspend fun reviewSupplierInvoice(
        token: String,
        statementId: String,
        approved: Boolean,
        note: String
    ): SupplierInvoiceSummary = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("approved", approved)
            .put("note", note)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/supplier-statements/$statementId/invoice/review",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierInvoice(JSONObject(responseBody))
    }

    suspend fun supplierPayoutAccount(
        token: String,
        supplierId: String
    ): SupplierPayoutAccountSummary = withContext(Dispatchers.IO) {
        // Same path as the update call; only the method tells a read apart from a write.
        val responseBody = request(
            path = "/api/v1/commerce/suppliers/$supplierId/payout-account",
            bearerToken = token
        )
        parseSupplierPayoutAccount(JSONObject(responseBody))
    }

    suspend fun updateSupplierPayoutAccount(
        token: String,
        supplierId: String,
        accountName: String,
        bankName: String,
        bankCode: String,
        accountNo: String
    ): SupplierPayoutAccountSummary = withContext(Dispatchers.IO) {
        // The account fields are sent exactly as given, with no trimming or format check before
        // the request.
        val body = JSONObject()
            .put("accountName", accountName)
            .put("bankName", bankName)
            .put("bankCode", bankCode)
            .put("accountNo", accountNo)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/suppliers/$supplierId/payout-account",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierPayoutAccount(JSONObject(responseBody))
    }

    suspend fun reviewSupplierPayoutAccount(
        token: String,
        supplierId: String,
        approved: Boolean,
        note: String
    ): SupplierPayoutAccountSummary = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("approved", approved)
            .put("note", note)
            .toString()
        val responseBody = request(
            path = "/api/v1/commerce/suppliers/$supplierId/payout-account/review",
            method = "POST",
            body = body,
            bearerToken = token
        )
        parseSupplierPayoutAccount(JSONObject(responseBody))
    }
}
