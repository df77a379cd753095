package org.galvivik.association.core

import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Suspend calls for certification uploads, skill cards and orders, service reviews and withdrawals,
// and payment intents.
class AssociationApiClient {
  /**
   * Runs on Dispatchers.IO so both blocking requests stay off the caller's thread.
   */
  suspend fun submitServiceCertification(
    token: String,
    memberId: String,
    listingId: String,
    certType: String,
    licenseNo: String,
    fileName: String,
    contentType: String,
    data: ByteArray,
  ): String = withContext(Dispatchers.IO) {
    // Two requests in order: the file is uploaded first because the certification record needs the
    // proofUrl it returns. NO_WRAP keeps line breaks out of the Base64 JSON string.
    val upload =
      JSONObject(
        request(
          path = "/api/v1/services/certification-proofs",
          method = "POST",
          body = JSONObject()
            .put("category", "service-certifications")
            .put("fileName", fileName)
            .put("contentType", contentType)
            .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
            .toString(),
          bearerToken = token,
        ),
      )
    // optString yields "" when proofUrl is absent, so a missing or blank URL throws here and the
    // certification row is never created without a proof.
    val proofUrl = upload.optString("proofUrl").ifBlank { throw IllegalStateException("服务资质凭证上传失败") }
    // certType and licenseNo are trimmed; the ids and proofUrl are sent unchanged.
    val row =
      JSONObject(
        request(
          path = "/api/v1/services/certifications",
          method = "POST",
          body = JSONObject()
            .put("memberId", memberId)
            .put("listingId", listingId)
            .put("certType", certType.trim())
            .put("licenseNo", licenseNo.trim())
            .put("proofUrl", proofUrl)
            .toString(),
          bearerToken = token,
        ),
      )
    // Returns "" when the response has no listingTitle.
    row.optString("listingTitle")
  }

  /**
   * The response body must be a JSON array; an object or other body makes the JSONArray
   * constructor throw JSONException.
   */
  suspend fun skillCards(token: String): List<SkillCardSummary> = withContext(Dispatchers.IO) {
    JSONArray(request("/api/v1/services/skills", bearerToken = token)).toList(::parseSkillCard)
  }

  suspend fun skillOrders(token: String): List<SkillOrderSummary> = withContext(Dispatchers.IO) {
    JSONArray(request("/api/v1/services/skill-orders", bearerToken = token)).toList(::parseSkillOrder)
  }

  suspend fun serviceReviews(token: String): List<ServiceReviewSummary> = withContext(Dispatchers.IO) {
    JSONArray(request("/api/v1/services/reviews", bearerToken = token)).toList(::parseServiceReview)
  }

  suspend fun serviceWithdrawals(token: String): List<ServiceWithdrawalSummary> = withContext(Dispatchers.IO) {
    JSONArray(request("/api/v1/services/withdrawals", bearerToken = token)).toList(::parseServiceWithdrawal)
  }

  suspend fun createSkillCard(
    token: String,
    memberId: String,
    skill: String,
    title: String,
    price: Int,
    unit: String,
    district: String,
    description: String,
  ): SkillCardSummary = withContext(Dispatchers.IO) {
    parseSkillCard(
      JSONObject(
        request(
          path = "/api/v1/services/skills",
          method = "POST",
          body = JSONObject()
            .put("memberId", memberId)
            .put("skill", skill.trim())
            .put("title", title.trim())
            .put("price", price)
            .put("unit", unit.trim())
            .put("district", district.trim())
            .put("description", description.trim())
            .toString(),
          bearerToken = token,
        ),
      ),
    )
  }

  suspend fun createSkillOrder(
    token: String,
    skillId: String,
    amount: Int,
  ): SkillOrderSummary = withContext(Dispatchers.IO) {
    // Every order carries the same fixed evidence note; only amount comes from the caller.
    parseSkillOrder(
      JSONObject(
        request(
          path = "/api/v1/services/skills/$skillId/orders",
          method = "POST",
          body = JSONObject()
            .put("amount", amount)
            .put("evidenceNote", "移动端创建技能订单，等待担保支付。")
            .toString(),
          bearerToken = token,
        ),
      ),
    )
  }

  suspend fun createSkillPaymentIntent(
    token: String,
    orderId: String,
  ): PaymentIntent = withContext(Dispatchers.IO) {
    // orderType is always "skill_order".
    parsePaymentIntent(
      JSONObject(
        request(
          path = "/api/v1/integrations/payments/intents",
          method = "POST",
          body = JSONObject()
            .put("orderType", "skill_order")
            .put("orderId", orderId)
            .toString(),
          bearerToken = token,
        ),
      ),
    )
  }
}
