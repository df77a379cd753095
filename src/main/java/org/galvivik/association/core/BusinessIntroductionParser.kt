/*
 * Wraps the client's parseBusinessIntroduction as a function value mapping one JSONObject to a
 * BusinessIntroduction.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class BusinessIntroductionParser(
    private val client: AssociationApiClient
) : (JSONObject) -> BusinessIntroduction {
    override fun invoke(item: JSONObject): BusinessIntroduction = client.parseBusinessIntroduction(item)
}
