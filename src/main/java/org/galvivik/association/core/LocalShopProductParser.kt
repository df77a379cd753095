/*
 * Binds one client to parseLocalShopProduct, so it can be passed as a (JSONObject) ->
 * LocalShopProductSummary function.
 */
package org.galvivik.association.core

import org.json.JSONObject

/** 将 [AssociationApiClient.parseLocalShopProduct] 包装为函数实例。 */
internal class LocalShopProductParser(
    private val client: AssociationApiClient
) : (JSONObject) -> LocalShopProductSummary {
    override fun invoke(json: JSONObject): LocalShopProductSummary = client.parseLocalShopProduct(json)
}
