/*
 * Binds one client to parseMutualHelp as a (JSONObject) -> MutualHelpSummary function value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseMutualHelp] 包装为函数实例。 */
internal class MutualHelpParser(
    private val client: AssociationApiClient
) : (JSONObject) -> MutualHelpSummary {
    override fun invoke(json: JSONObject): MutualHelpSummary = client.parseMutualHelp(json)
}
