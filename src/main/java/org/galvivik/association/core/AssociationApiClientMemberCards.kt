/*
 * Searches member cards by optional filters and converts the returned JSON array through toList
 * with a MemberCardParser bound to this client.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlin.text.Charsets

import org.json.JSONArray

/** 按关键字、行业和标签查询会员名片；空白条件不加入查询参数。 */
internal suspend fun AssociationApiClient.fetchMemberCards(
    query: String,
    industry: String,
    tag: String,
    token: String
): List<MemberCard> {
    // Only non-blank filters are kept, in the order q, industry, tag. For example, query "li" with
    // tag "a b" gives q=li&tag=a+b.
    val values = listOf("q" to query, "industry" to industry, "tag" to tag)
        .filter { it.second.isNotBlank() }
        .joinToString("&") { (name, value) -> "$name=${URLEncoder.encode(value, Charsets.UTF_8.name())}" }
    // When every filter is blank, no "?" is appended.
    val path = "/api/v1/member-cards${if (values.isBlank()) "" else "?$values"}"
    return JSONArray(request(path = path, bearerToken = token)).toList(MemberCardParser(this))
}
