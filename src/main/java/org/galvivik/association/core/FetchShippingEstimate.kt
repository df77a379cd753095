/*
 * Builds a JSON items array from product and quantity pairs, adds the delivery region, and posts
 * it with the token on the IO dispatcher. It then parses the reply into a shipping estimate.
 */
package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

suspend fun AssociationApiClient.estimateShipping(
  items: List<Pair<String, Int>>,
  deliveryRegion: String,
  token: String,
): ShippingEstimateSummary = withContext(Dispatchers.IO) {
  // Only items with a product id and a positive quantity are sent.
  val rows =
    JSONArray().also { array ->
      items.filter { it.first.isNotBlank() && it.second > 0 }.forEach { (id, quantity) ->
        array.put(JSONObject().put("productId", id).put("quantity", quantity))
      }
    }
  // For example, the pairs ("a",2), ("",1) and ("b",0) send only the first row. If every pair is
  // filtered out, an empty items array is still posted.
  parseShippingEstimate(
    JSONObject(
      request("/api/v1/commerce/shipping/estimate", "POST", JSONObject().put("deliveryRegion", deliveryRegion).put("items", rows).toString(), token),
    ),
  )
}
