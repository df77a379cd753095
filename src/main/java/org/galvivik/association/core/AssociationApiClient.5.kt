package org.galvivik.association.core

import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// This file shows part 5 of the AssociationApiClient class. It holds the suspend calls that
// load and create supplier payment batches, shipping templates and procurement packaging
// designs, and the enterprise tenant list, running their network work on the IO dispatcher.
// Members used here but declared elsewhere in the class:
//   fun request(path: String, method: String?, body: String?, bearerToken: String?): String
//   suspend fun downloadAuthenticated(token: String, path: String, accept: String): ByteArray
//   fun parseSupplierPaymentBatch(row: JSONObject): SupplierPaymentBatchSummary
//   fun parseShippingTemplate(row: JSONObject): ShippingTemplateSummary
//   fun parseShippingEstimate(row: JSONObject): ShippingEstimateSummary
//   fun parseProcurementPackagingDesign(row: JSONObject): ProcurementPackagingDesignSummary
//   fun parseEnterpriseTenant(row: JSONObject): EnterpriseTenantSummary
//   fun <T> JSONArray.toList(transform: (JSONObject) -> T): List<T>
class AssociationApiClient {
    // 供应商付款批次这一组方法负责查询批次、合并打款和下载对应附件。
    suspend fun supplierPaymentBatches(token: String): List<SupplierPaymentBatchSummary> = withContext(Dispatchers.IO) {
        // The reply must be a JSON array, or the JSONArray constructor throws JSONException. Each
        // element goes through parseSupplierPaymentBatch.
        JSONArray(request("/api/v1/commerce/supplier-payment-batches", bearerToken = token)).toList { parseSupplierPaymentBatch(it) }
    }
    // 这个函数把多份供应商结算单合并成一笔付款批次。
    suspend fun createSupplierPaymentBatch(token: String, statementIds: List<String>): SupplierPaymentBatchSummary = withContext(Dispatchers.IO) {
        // The ids are sent in list order as a JSON array. An empty list is sent as [] with no
        // check here. The reply must be one JSON object, or JSONObject throws JSONException.
        parseSupplierPaymentBatch(
            JSONObject(
                request(
                    "/api/v1/commerce/supplier-payment-batches",
                    method = "POST",
                    body = JSONObject().put("statementIds", JSONArray(statementIds)).toString(),
                    bearerToken = token
                )
            )
        )
    }
    // 这个函数下载供应商结算单 CSV。
    suspend fun downloadSupplierStatement(token: String, statementId: String): ByteArray =
        downloadAuthenticated(
            token,
            "/api/v1/commerce/supplier-statements/$statementId/export",
            "text/csv"
        )

    // 这个函数下载供应商发票文件。
    suspend fun downloadSupplierInvoice(token: String, statementId: String): ByteArray =
        downloadAuthenticated(
            token,
            "/api/v1/commerce/supplier-statements/$statementId/invoice/file",
            "application/octet-stream"
        )

    // 这个函数按供应商加载运费模板。
    suspend fun shippingTemplates(token: String, supplierId: String): List<ShippingTemplateSummary> = withContext(Dispatchers.IO) {
        // An empty array gives an empty list.
        JSONArray(request("/api/v1/commerce/suppliers/$supplierId/shipping-templates", bearerToken = token)).toList { parseShippingTemplate(it) }
    }
    // 这个函数保存运费模板草稿，并返回接口给出的模板摘要。
    suspend fun saveShippingTemplate(token: String, draft: ShippingTemplateDraft): ShippingTemplateSummary = withContext(Dispatchers.IO) {
        // The path takes supplierId from the draft. The body is whatever draft.toJson() produces.
        parseShippingTemplate(
            JSONObject(
                request(
                    "/api/v1/commerce/suppliers/${draft.supplierId}/shipping-templates",
                    method = "POST",
                    body = draft.toJson().toString(),
                    bearerToken = token
                )
            )
        )
    }
    // 这个函数按配送地区和商品数量请求服务端估算运费。
    suspend fun estimateShipping(
        token: String,
        deliveryRegion: String,
        items: List<Pair<String, Int>>
    ): ShippingEstimateSummary = withContext(Dispatchers.IO) {
        // Each pair becomes one item, with first as productId and second as quantity. For example,
        // listOf("p1" to 2) sends
        // {"deliveryRegion":"…","items":[{"productId":"p1","quantity":2}]}. Quantities are passed
        // through unchecked, so zero or negative values reach the server as given.
        parseShippingEstimate(
            JSONObject(
                request(
                    "/api/v1/commerce/shipping/estimate",
                    method = "POST",
                    body = JSONObject()
                        .put("deliveryRegion", deliveryRegion)
                        .put("items", JSONArray(items.map { JSONObject().put("productId", it.first).put("quantity", it.second) }))
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    // 会员生产设计这一组方法负责查询、创建、上传 Logo 和提交供需单对应的包装设计。
    suspend fun procurementPackagingDesigns(token: String, procurementId: String): List<ProcurementPackagingDesignSummary> = withContext(Dispatchers.IO) {
        // The reply is read as a JSON array with one design per element.
        JSONArray(request("/api/v1/commerce/procurements/$procurementId/packaging-designs", bearerToken = token)).toList { parseProcurementPackagingDesign(it) }
    }
    // 这个函数创建会员生产设计草案，把样式、颜色、Logo 位置与文案一起提交。
    suspend fun createProcurementPackagingDesign(
        token: String,
        procurementId: String,
        designName: String,
        boxStyle: String,
        baseColor: String,
        accentColor: String,
        logoPosition: String,
        logoScale: Int,
        tagline: String,
        finish: String
    ): ProcurementPackagingDesignSummary = withContext(Dispatchers.IO) {
        // Every field is sent as given, including logoScale as a JSON number, with no range check
        // here.
        parseProcurementPackagingDesign(
            JSONObject(
                request(
                    "/api/v1/commerce/procurements/$procurementId/packaging-designs",
                    method = "POST",
                    body = JSONObject()
                        .put("designName", designName)
                        .put("boxStyle", boxStyle)
                        .put("baseColor", baseColor)
                        .put("accentColor", accentColor)
                        .put("logoPosition", logoPosition)
                        .put("logoScale", logoScale)
                        .put("tagline", tagline)
                        .put("finish", finish)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    // 这个函数上传会员生产设计 Logo，图片内容以 base64 提交。
    suspend fun uploadProcurementPackagingLogo(
        token: String,
        designId: String,
        fileName: String,
        contentType: String,
        data: ByteArray
    ): ProcurementPackagingDesignSummary = withContext(Dispatchers.IO) {
        // The file bytes go into the JSON body as one base64 string. NO_WRAP keeps line breaks out
        // of it, so the value stays a single unbroken string. The encoded text is about 4/3 the
        // size of the data: a 3,000-byte logo becomes a 4,000-character string, all held in
        // memory.
        parseProcurementPackagingDesign(
            JSONObject(
                request(
                    "/api/v1/commerce/packaging-designs/$designId/logo",
                    method = "POST",
                    body = JSONObject()
                        .put("fileName", fileName)
                        .put("contentType", contentType)
                        .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    // 这个函数提交会员生产设计审核。
    suspend fun submitProcurementPackagingDesign(token: String, designId: String): ProcurementPackagingDesignSummary = withContext(Dispatchers.IO) {
        // The POST sends an empty JSON object "{}" as its body rather than leaving the body out.
        parseProcurementPackagingDesign(JSONObject(request("/api/v1/commerce/packaging-designs/$designId/submit", method = "POST", body = JSONObject().toString(), bearerToken = token)))
    }
    // 这个函数加载企业租户列表。
    suspend fun enterpriseTenants(token: String): List<EnterpriseTenantSummary> = withContext(Dispatchers.IO) {
        // The reply is read as a JSON array with one tenant per element.
        JSONArray(request("/api/v1/enterprise/tenants", bearerToken = token)).toList { parseEnterpriseTenant(it) }
    }
}
