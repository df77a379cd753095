/*
 * Binds one client to parseMemberCard as a (JSONObject) -> MemberCard function, which
 * fetchMemberCards passes to toList.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseMemberCard] 包装为函数实例。 */
internal class MemberCardParser(
    private val client: AssociationApiClient
) : (JSONObject) -> MemberCard {
    override fun invoke(json: JSONObject): MemberCard = client.parseMemberCard(json)
}
