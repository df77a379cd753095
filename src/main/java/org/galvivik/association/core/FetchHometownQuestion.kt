/*
 * Requests the hometown question for a city on the IO dispatcher without a token, then parses the
 * JSON reply into a HometownQuestion.
 */
package org.galvivik.association.core

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun AssociationApiClient.hometownQuestionLookup(city: String): HometownQuestion = withContext(Dispatchers.IO) {
  parseHometownQuestion(
    JSONObject(request("/api/v1/identity/hometown-questions?hometownCity=${URLEncoder.encode(city, Charsets.UTF_8.name())}")),
  )
}
