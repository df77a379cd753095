/*
 * Wraps the client's parseMemberDuesOrder as a JSONObject-to-MemberDuesOrder function object,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMemberDuesOrder(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MemberDuesOrder {
    override fun invoke(json: JSONObject): MemberDuesOrder =
        receiver.parseMemberDuesOrder(json)
}
