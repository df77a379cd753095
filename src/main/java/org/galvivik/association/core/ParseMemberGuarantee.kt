/*
 * Wraps the client's parseMemberGuarantee as a JSONObject-to-MemberGuarantee function object,
 * delegating each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseMemberGuarantee(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> MemberGuarantee {
    override fun invoke(json: JSONObject): MemberGuarantee =
        receiver.parseMemberGuarantee(json)
}
