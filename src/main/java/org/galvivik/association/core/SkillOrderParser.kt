/*
 * Wraps a client so its parseSkillOrder method can be passed as a JSONObject-to-SkillOrderSummary
 * function.
 */
package org.galvivik.association.core

import org.json.JSONObject

private class SkillOrderParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> SkillOrderSummary {
    override fun invoke(json: JSONObject): SkillOrderSummary = client.parseSkillOrder(json)
}
