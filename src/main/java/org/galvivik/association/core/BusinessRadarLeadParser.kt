/*
 * Wraps the client's parseBusinessRadarLead as a function mapping one JSONObject to a
 * BusinessRadarLead.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class BusinessRadarLeadParser(
    private val client: AssociationApiClient
) : (JSONObject) -> BusinessRadarLead {
    override fun invoke(item: JSONObject): BusinessRadarLead = client.parseBusinessRadarLead(item)
}
