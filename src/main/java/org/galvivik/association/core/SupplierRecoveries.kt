/*
 * Fetches one supplier's recovery records with a bearer token on the IO dispatcher and returns
 * them parsed as a list.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

suspend fun AssociationApiClient.supplierRecoveries(supplierId: String, token: String): List<SupplierRecoverySummary> =
    withContext(Dispatchers.IO) {
        // Form-encoding keeps the id from breaking the query string. For example, "A B&C" becomes
        // "A+B%26C".
        val encodedSupplierId = URLEncoder.encode(supplierId, Charsets.UTF_8.name())
        val response = request("/api/v1/commerce/supplier-recoveries?supplierId=$encodedSupplierId", bearerToken = token)
        // The body must be a JSON array, or the JSONArray constructor throws.
        // parseSupplierRecovery is the per-element transform.
        JSONArray(response).toList(transform = this@supplierRecoveries::parseSupplierRecovery)
    }
