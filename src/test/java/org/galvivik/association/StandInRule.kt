package org.galvivik.association

import org.galvivik.association.core.AssociationApiClient
import org.galvivik.association.stubs.AssociationApiStandIn
import java.io.File
import org.json.JSONObject
import org.junit.rules.ExternalResource

/** Starts the API stand-in around each test and points the app's API base URL setting at it. */
class StandInRule : ExternalResource() {
    lateinit var api: AssociationApiStandIn

    override fun before() {
        api = AssociationApiStandIn.start()
        System.setProperty("association.apiBaseUrl", api.baseUrl)
    }

    override fun after() {
        api.close()
        System.clearProperty("association.apiBaseUrl")
    }

    fun client(onUnauthorized: (String) -> Unit = {}) = AssociationApiClient(api.baseUrl, onUnauthorized = onUnauthorized)

    /** Adds the sample routes that the README's start command serves (stubs/routes/sample.json). */
    fun sampleRoutes() = api.routes(File(System.getProperty("user.dir"), "../../stubs/routes/sample.json"))

    fun route(method: String, path: String, json: String, status: Int = 200) = api.route(method, path, status, json)

    /** The one request the stand-in recorded for this method and path with query. */
    fun sent(method: String, path: String) = api.requests.single { it.method == method && it.path == path }

    /** The JSON body of that request. */
    fun body(method: String, path: String) = JSONObject(sent(method, path).body)
}
