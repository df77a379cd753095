package org.galvivik.association

import org.galvivik.association.core.AssociationApiClient
import org.galvivik.association.stubs.AssociationApiStandIn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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

/** Signs in on the app's sign-in screen and waits for the signed-in home screen. */
fun ComposeTestRule.signIn(phone: String = "13800001234", password: String = "secret") {
    onNode(hasSetTextAction() and hasText("手机号")).performTextInput(phone)
    onNode(hasSetTextAction() and hasText("密码")).performTextInput(password)
    onNodeWithText("登录").performClick()
    waitUntil(10_000) { onAllNodesWithText("邻里互助").fetchSemanticsNodes().isNotEmpty() }
}
