package org.galvivik.association.core

import org.json.JSONObject

// Holds the parsers that turn JSON rows from the association API into mall, supplier, recovery,
// invoice, payout, product and shipping summaries.
class AssociationApiClient {

    /**
     * A missing "id" makes getString throw, so the whole order is rejected. Every other field
     * falls back to an empty string or 0 when absent. Sub-orders are parsed only through
     * parseMallSubOrder. optJSONArray yields null for a missing or non-array key, so toList runs
     * on a nullable array.
     */
    internal fun parseMallOrder(row: JSONObject): MallOrderSummary =
        MallOrderSummary(
            id = row.getString("id"),
            buyerMemberId = row.optString("buyerMemberId"),
            buyerName = row.optString("buyerName"),
            orderType = row.optString("orderType"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            totalAmount = row.optInt("totalAmount"),
            status = row.optString("status"),
            transactionNo = row.optString("transactionNo"),
            afterSaleStatus = row.optString("afterSaleStatus"),
            refundedAmount = row.optInt("refundedAmount"),
            paidAt = row.optString("paidAt"),
            subOrders = row.optJSONArray("subOrders").toList(::parseMallSubOrder)
        )

    /**
     * Only "id" is required. Refund, recovery, dispute and arbitration fields read as "" or 0 when
     * absent. A row that never reached those stages therefore cannot be told apart from one with
     * blank values.
     */
    internal fun parseMallAfterSale(row: JSONObject): MallAfterSaleSummary =
        MallAfterSaleSummary(
            id = row.getString("id"),
            orderId = row.optString("orderId"),
            subOrderId = row.optString("subOrderId"),
            buyerMemberId = row.optString("buyerMemberId"),
            buyerName = row.optString("buyerName"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            type = row.optString("type"),
            status = row.optString("status"),
            reason = row.optString("reason"),
            reviewNote = row.optString("reviewNote"),
            returnContactName = row.optString("returnContactName"),
            returnPhone = row.optString("returnPhone"),
            returnAddress = row.optString("returnAddress"),
            returnDeadlineAt = row.optString("returnDeadlineAt"),
            returnCarrier = row.optString("returnCarrier"),
            returnTrackingNo = row.optString("returnTrackingNo"),
            refundAmount = row.optInt("refundAmount"),
            supplierPayableDeduction = row.optInt("supplierPayableDeduction"),
            refundTransactionNo = row.optString("refundTransactionNo"),
            recoveryAmount = row.optInt("recoveryAmount"),
            recoveryId = row.optString("recoveryId"),
            refundProvider = row.optString("refundProvider"),
            refundId = row.optString("refundId"),
            refundStatus = row.optString("refundStatus"),
            refundFailureReason = row.optString("refundFailureReason"),
            refundLastQueriedAt = row.optString("refundLastQueriedAt"),
            riskCaseId = row.optString("riskCaseId"),
            disputeReason = row.optString("disputeReason"),
            disputeOpenedByName = row.optString("disputeOpenedByName"),
            arbitrationDecision = row.optString("arbitrationDecision"),
            arbitrationNote = row.optString("arbitrationNote"),
            arbitratedBy = row.optString("arbitratedBy"),
            closedReason = row.optString("closedReason"),
            items = row.optJSONArray("items").toList(::parseMallAfterSaleItem),
            updatedAt = row.optString("updatedAt")
        )

    /**
     * Nothing here uses getString, so an item row never throws on missing keys. "amount" is read
     * as sent and not derived from unitPrice and quantity. For a 1200 x 3 line, a server sending
     * 3000 keeps 3000.
     */
    internal fun parseMallAfterSaleItem(row: JSONObject): MallAfterSaleItemSummary =
        MallAfterSaleItemSummary(
            productId = row.optString("productId"),
            productName = row.optString("productName"),
            unitPrice = row.optInt("unitPrice"),
            quantity = row.optInt("quantity"),
            amount = row.optInt("amount")
        )

    /**
     * Every money field goes through optInt. A missing amount becomes 0, and a fractional value is
     * truncated toward zero, e.g. 99.9 reads as 99. Only a missing "id" fails the parse.
     */
    internal fun parseSupplierStatement(row: JSONObject): SupplierStatementSummary =
        SupplierStatementSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            period = row.optString("period"),
            orderCount = row.optInt("orderCount"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            commissionAmount = row.optInt("commissionAmount"),
            payableAmount = row.optInt("payableAmount"),
            requestedAdjustment = row.optInt("requestedAdjustment"),
            adjustmentAmount = row.optInt("adjustmentAmount"),
            finalPayableAmount = row.optInt("finalPayableAmount"),
            recoveryDeductionAmount = row.optInt("recoveryDeductionAmount"),
            status = row.optString("status"),
            disputeReason = row.optString("disputeReason"),
            evidenceNote = row.optString("evidenceNote"),
            resolutionNote = row.optString("resolutionNote"),
            confirmedBy = row.optString("confirmedBy"),
            disputedBy = row.optString("disputedBy"),
            resolvedBy = row.optString("resolvedBy"),
            paidBy = row.optString("paidBy"),
            voucherUrl = row.optString("voucherUrl"),
            ledgerId = row.optString("ledgerId"),
            invoiceId = row.optString("invoiceId"),
            invoiceStatus = row.optString("invoiceStatus"),
            paymentBatchId = row.optString("paymentBatchId"),
            bankTransactionNo = row.optString("bankTransactionNo"),
            createdAt = row.optString("createdAt")
        )

    /**
     * Amounts are copied as sent; remainingAmount is not recomputed from amount, appliedAmount and
     * writtenOffAmount. appliedStatementIds comes from a nullable array, because optJSONArray
     * returns null when the key is missing.
     */
    internal fun parseSupplierRecovery(row: JSONObject): SupplierRecoverySummary =
        SupplierRecoverySummary(
            id = row.getString("id"),
            afterSaleId = row.optString("afterSaleId"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            originalStatementId = row.optString("originalStatementId"),
            amount = row.optInt("amount"),
            appliedAmount = row.optInt("appliedAmount"),
            writtenOffAmount = row.optInt("writtenOffAmount"),
            remainingAmount = row.optInt("remainingAmount"),
            status = row.optString("status"),
            resolutionNote = row.optString("resolutionNote"),
            appliedStatementIds = row.optJSONArray("appliedStatementIds").stringList()
        )

    /**
     * This parser is private, unlike most in this class, so other code cannot call it directly. A
     * missing "id" throws; all other fields default to "" or 0.
     */
    private fun parseSupplierInvoice(row: JSONObject): SupplierInvoiceSummary =
        SupplierInvoiceSummary(
            id = row.getString("id"),
            statementId = row.optString("statementId"),
            invoiceNo = row.optString("invoiceNo"),
            invoiceType = row.optString("invoiceType"),
            invoiceDate = row.optString("invoiceDate"),
            amount = row.optInt("amount"),
            sellerName = row.optString("sellerName"),
            sellerTaxNo = row.optString("sellerTaxNo"),
            fileName = row.optString("fileName"),
            mimeType = row.optString("mimeType"),
            fileUrl = row.optString("fileUrl"),
            status = row.optString("status"),
            reviewedBy = row.optString("reviewedBy"),
            reviewNote = row.optString("reviewNote")
        )

    /**
     * This parser has no required key and never throws on an incomplete row. A row with no
     * supplierId still yields a summary with an empty supplierId. Only the masked account number
     * is read from the row.
     */
    private fun parseSupplierPayoutAccount(row: JSONObject): SupplierPayoutAccountSummary =
        SupplierPayoutAccountSummary(
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            accountName = row.optString("accountName"),
            bankName = row.optString("bankName"),
            bankCode = row.optString("bankCode"),
            accountNoMasked = row.optString("accountNoMasked"),
            status = row.optString("status"),
            reviewNote = row.optString("reviewNote")
        )

    /**
     * A missing batch "id" throws, but item rows are read with opt calls only, so a sparse item
     * never fails the batch. totalAmount and itemCount are taken as sent, not summed from the
     * items.
     */
    internal fun parseSupplierPaymentBatch(row: JSONObject): SupplierPaymentBatchSummary =
        SupplierPaymentBatchSummary(
            id = row.getString("id"),
            batchNo = row.optString("batchNo"),
            itemCount = row.optInt("itemCount"),
            totalAmount = row.optInt("totalAmount"),
            provider = row.optString("provider"),
            providerBatchId = row.optString("providerBatchId"),
            status = row.optString("status"),
            failureReason = row.optString("failureReason"),
            createdAt = row.optString("createdAt"),
            items = row.optJSONArray("items").toList { item ->
                SupplierPaymentBatchItemSummary(
                    statementId = item.optString("statementId"),
                    supplierName = item.optString("supplierName"),
                    amount = item.optInt("amount"),
                    accountNoMasked = item.optString("accountNoMasked"),
                    status = item.optString("status"),
                    bankTransactionNo = item.optString("bankTransactionNo"),
                    failureReason = item.optString("failureReason"),
                    ledgerId = item.optString("ledgerId")
                )
            }
        )

    /**
     * This parser has no required key, so an empty object gives all-zero counts and amounts. The
     * counts are read independently and are not checked against statementCount.
     */
    internal fun parseSupplierReconciliationSummary(row: JSONObject): SupplierReconciliationSummary =
        SupplierReconciliationSummary(
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            period = row.optString("period"),
            statementCount = row.optInt("statementCount"),
            pendingConfirmationCount = row.optInt("pendingConfirmationCount"),
            disputedCount = row.optInt("disputedCount"),
            pendingPaymentCount = row.optInt("pendingPaymentCount"),
            paidCount = row.optInt("paidCount"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            commissionAmount = row.optInt("commissionAmount"),
            finalPayableAmount = row.optInt("finalPayableAmount"),
            paidAmount = row.optInt("paidAmount"),
            unstatementedSettlementCount = row.optInt("unstatementedSettlementCount"),
            unstatementedPayableAmount = row.optInt("unstatementedPayableAmount")
        )

    /**
     * A missing "id" throws. price, stock and weightGrams default to 0, so an absent stock reads
     * the same as an explicit 0.
     */
    internal fun parseCommerceProduct(row: JSONObject): CommerceProductSummary =
        CommerceProductSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            name = row.optString("name"),
            category = row.optString("category"),
            unit = row.optString("unit"),
            price = row.optInt("price"),
            stock = row.optInt("stock"),
            weightGrams = row.optInt("weightGrams"),
            shippingTemplateId = row.optString("shippingTemplateId"),
            status = row.optString("status")
        )

    /**
     * Fees, weights and piece counts default to 0 when absent. enabled defaults to false through
     * optBoolean, so a row without the flag reads as disabled. remoteRegions comes from a nullable
     * array.
     */
    internal fun parseShippingTemplate(row: JSONObject): ShippingTemplateSummary =
        ShippingTemplateSummary(
            id = row.getString("id"),
            supplierId = row.optString("supplierId"),
            supplierName = row.optString("supplierName"),
            name = row.optString("name"),
            chargeMode = row.optString("chargeMode"),
            baseFee = row.optInt("baseFee"),
            baseWeightGrams = row.optInt("baseWeightGrams"),
            additionalWeightGrams = row.optInt("additionalWeightGrams"),
            additionalWeightFee = row.optInt("additionalWeightFee"),
            basePieces = row.optInt("basePieces"),
            additionalPieceFee = row.optInt("additionalPieceFee"),
            freeShippingThreshold = row.optInt("freeShippingThreshold"),
            remoteRegions = row.optJSONArray("remoteRegions").stringList(),
            remoteSurcharge = row.optInt("remoteSurcharge"),
            enabled = row.optBoolean("enabled")
        )

}
