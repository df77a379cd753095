/*
 * Lists one supplier's statements for a period. It builds an encoded query, sends it with the
 * bearer token on the IO dispatcher, and maps the returned JSON array into
 * SupplierStatementSummary records.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

suspend fun AssociationApiClient.supplierStatements(
    supplierId: String,
    period: String,
    token: String,
): List<SupplierStatementSummary> = withContext(Dispatchers.IO) {
    // Encoding matters because the two values are joined with "&". An unencoded "&" inside
    // supplierId would start a bogus parameter.
    val encodedSupplierId = URLEncoder.encode(supplierId, Charsets.UTF_8.name())
    val encodedPeriod = URLEncoder.encode(period, Charsets.UTF_8.name())
    val response = request(
        "/api/v1/commerce/supplier-statements?supplierId=$encodedSupplierId&period=$encodedPeriod",
        bearerToken = token,
    )
    // A reply that is not a JSON array makes the JSONArray constructor throw.
    JSONArray(response).toList(transform = this@supplierStatements::parseSupplierStatement)
}
