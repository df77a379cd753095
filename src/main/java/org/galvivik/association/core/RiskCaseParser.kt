/*
 * Binds one client to parseRiskCase as a (JSONObject) -> RiskCase function value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseRiskCase] 包装为函数实例。 */
internal class RiskCaseParser(
    private val client: AssociationApiClient
) : (JSONObject) -> RiskCase {
    override fun invoke(json: JSONObject): RiskCase = client.parseRiskCase(json)
}
