/*
 * Sends a member verification draft as one authenticated JSON POST and returns the reply parsed
 * into a MemberVerification. Building the body, the request and the parsing all run inside
 * withContext(Dispatchers.IO), so callers suspend instead of doing this work on their own
 * dispatcher.
 */
package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

suspend fun AssociationApiClient.submitVerification(
    draft: VerificationDraft,
    chapterCode: String,
    token: String,
): MemberVerification = withContext(Dispatchers.IO) {
    // Every field comes from the draft except chapterCode, which the caller supplies. The tag
    // lists are wrapped in JSONArray so they go out as JSON arrays. A null value passed to
    // JSONObject.put drops that key from the body.
    val body = JSONObject()
        .put("idCardPrefix", draft.idCardPrefix)
        .put("hometownQuestionId", draft.hometownQuestionId)
        .put("hometownAnswer", draft.hometownAnswer)
        .put("dialectAnswer", draft.dialectAnswer)
        .put("guarantorMemberId", draft.guarantorMemberId)
        .put("chapterCode", chapterCode)
        .put("hometownProvince", draft.hometownProvince)
        .put("hometownCity", draft.hometownCity)
        .put("hometownCounty", draft.hometownCounty)
        .put("hometownTown", draft.hometownTown)
        .put("currentCity", draft.currentCity)
        .put("currentDistrict", draft.currentDistrict)
        .put("industry", draft.industry)
        .put("company", draft.company)
        .put("wechat", draft.wechat)
        .put("supplyTags", JSONArray(draft.supplyTags))
        .put("demandTags", JSONArray(draft.demandTags))
        .put("visibility", draft.visibility)
        .toString()
    // If the reply is not a JSON object, the JSONObject constructor throws before parsing starts.
    val response = JSONObject(request(path = "/api/v1/members/verification", method = "POST", body = body, bearerToken = token))
    parseMemberVerification(response)
}
