package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Same query as supplierStatements, but this endpoint returns one object rather than a list.
 */
suspend fun AssociationApiClient.supplierStatementSummary(
    supplierId: String,
    period: String,
    token: String,
): SupplierReconciliationSummary = withContext(Dispatchers.IO) {
    // Form-encoded so & or = stays inside its parameter.
    val encodedSupplierId = URLEncoder.encode(supplierId, Charsets.UTF_8.name())
    val encodedPeriod = URLEncoder.encode(period, Charsets.UTF_8.name())
    val response = request(
        "/api/v1/commerce/supplier-statements/summary?supplierId=$encodedSupplierId&period=$encodedPeriod",
        token = token,
    )
    parseSupplierReconciliationSummary(JSONObject(response))
}
