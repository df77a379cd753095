/*
 * Exposes the client's enterprise announcement parsing as a function value from JSONObject to
 * announcement summary.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class EnterpriseAnnouncementParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> EnterpriseAnnouncementSummary {
    override fun invoke(json: JSONObject): EnterpriseAnnouncementSummary =
        client.parseEnterpriseAnnouncement(json)
}
