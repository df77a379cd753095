/*
 * Fetches a shop's operation summary for a month. The endpoint answers with a JSON array, and at
 * most one element of it is parsed.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

/** 读取店铺经营摘要；返回结果为空时得到 null。 */
internal suspend fun AssociationApiClient.fetchLocalShopOperationSummary(
    month: String,
    shopId: String,
    token: String
): LocalShopOperationSummary? {
    // This uses the same rule as the analytics request: a blank month becomes "all" before it is
    // encoded.
    val encoded = URLEncoder.encode(month.ifBlank { "all" }, Charsets.UTF_8.name())
    val rows = JSONArray(
        request(path = "/api/v1/services/local-shops/operations-summary?shopId=$shopId&month=$encoded", bearerToken = token)
    )
    // An empty array yields null. When the array has several rows, only the first is parsed.
    return if (rows.length() == 0) null else parseLocalShopOperationSummary(rows.getJSONObject(0))
}
