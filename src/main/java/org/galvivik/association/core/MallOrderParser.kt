/*
 * Binds one client to parseMallOrder as a (JSONObject) -> MallOrderSummary function value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseMallOrder] 包装为函数实例。 */
internal class MallOrderParser(
    private val client: AssociationApiClient
) : (JSONObject) -> MallOrderSummary {
    override fun invoke(json: JSONObject): MallOrderSummary = client.parseMallOrder(json)
}
