/*
 * Binds one client to parseMemberBlock as a (JSONObject) -> MemberBlock function value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseMemberBlock] 包装为函数实例。 */
internal class MemberBlockParser(
    private val client: AssociationApiClient
) : (JSONObject) -> MemberBlock {
    override fun invoke(json: JSONObject): MemberBlock = client.parseMemberBlock(json)
}
