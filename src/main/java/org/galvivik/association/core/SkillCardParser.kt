/*
 * Wraps a client so its parseSkillCard method serves as a JSONObject-to-SkillCardSummary function.
 */
package org.galvivik.association.core

import org.json.JSONObject

private class SkillCardParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> SkillCardSummary {
    override fun invoke(json: JSONObject): SkillCardSummary = client.parseSkillCard(json)
}
