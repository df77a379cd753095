/*
 * Wraps a client so its parseServiceWithdrawal method can be passed wherever a
 * JSONObject-to-ServiceWithdrawalSummary function is expected.
 */
package org.galvivik.association.core

import org.json.JSONObject

private class ServiceWithdrawalParser(
    private val client: AssociationApiClient,
) : (JSONObject) -> ServiceWithdrawalSummary {
    override fun invoke(json: JSONObject): ServiceWithdrawalSummary = client.parseServiceWithdrawal(json)
}
