/*
 * Binds one client to parseMemberCardExchange as a (JSONObject) -> MemberCardExchange function
 * value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseMemberCardExchange] 包装为函数实例。 */
internal class MemberCardExchangeParser(
    private val client: AssociationApiClient
) : (JSONObject) -> MemberCardExchange {
    override fun invoke(json: JSONObject): MemberCardExchange = client.parseMemberCardExchange(json)
}
