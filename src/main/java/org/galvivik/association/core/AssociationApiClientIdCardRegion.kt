/*
 * Looks up one ID card region by code and parses the JSON object response into an IDCardRegion.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import org.json.JSONObject

/** 按编码查询并解析身份证归属地。 */
internal suspend fun AssociationApiClient.fetchIdCardRegion(code: String): IDCardRegion {
    // Encoding keeps characters such as "/" in the code from splitting the request path.
    val encoded = URLEncoder.encode(code, Charsets.UTF_8.name())
    return parseIDCardRegion(JSONObject(request("/api/v1/identity/id-card-regions/$encoded")))
}
