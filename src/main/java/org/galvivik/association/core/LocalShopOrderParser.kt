/*
 * Binds one client to parseLocalShopOrder as a (JSONObject) -> LocalShopOrderSummary function
 * value.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseLocalShopOrder] 包装为函数实例。 */
internal class LocalShopOrderParser(
    private val client: AssociationApiClient
) : (JSONObject) -> LocalShopOrderSummary {
    override fun invoke(json: JSONObject): LocalShopOrderSummary = client.parseLocalShopOrder(json)
}
