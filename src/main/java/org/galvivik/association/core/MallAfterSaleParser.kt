/*
 * Binds one client to parseMallAfterSale as a (JSONObject) -> MallAfterSaleSummary function value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseMallAfterSale] 包装为函数实例。 */
internal class MallAfterSaleParser(
    private val client: AssociationApiClient
) : (JSONObject) -> MallAfterSaleSummary {
    override fun invoke(json: JSONObject): MallAfterSaleSummary = client.parseMallAfterSale(json)
}
