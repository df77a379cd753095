/*
 * Fetches one shop's analytics for a month, sends the token as a bearer credential, and parses the
 * JSON object response.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import org.json.JSONObject

/** 读取店铺经营分析；月份为空白时查询全部（"all"）。 */
internal suspend fun AssociationApiClient.fetchLocalShopAnalytics(
    month: String,
    shopId: String,
    token: String
): LocalShopAnalytics {
    // A blank month such as "" or "  " is sent as month=all. Any other month is URL-encoded into
    // the query.
    val encoded = URLEncoder.encode(month.ifBlank { "all" }, Charsets.UTF_8.name())
    return parseLocalShopAnalytics(
        JSONObject(request(path = "/api/v1/services/local-shops/$shopId/analytics?month=$encoded", bearerToken = token))
    )
}
