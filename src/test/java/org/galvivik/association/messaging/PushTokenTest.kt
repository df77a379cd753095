/*
 * Checks the push token's path from the messaging service to the server, and its cleanup on
 * sign-out. A token received before sign-in is kept as pending in PushTokenStore. After sign-in it
 * is registered under the member's bearer token and the pending entry is cleared. Signing out
 * disables every device the server lists for the member, still under the old token, before the
 * login screen returns.
 */
package org.galvivik.association.messaging

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.galvivik.association.MainActivity
import org.galvivik.association.StandInRule
import org.galvivik.association.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Device answer with slots for id and status.
     */
    private val device = """{"id":"%s","memberId":"m-1","platform":"android","deviceName":"phone","status":"%s"}"""

    @Test
    fun newTokenIsRegisteredAfterSignInAndDevicesDisabledOnSignOut() {
        // The service is created directly with no one signed in, so the token can only be stored
        // as pending.
        Robolectric.buildService(AssociationFirebaseMessagingService::class.java).create().get().onNewToken("fcm-1")
        assertEquals("fcm-1", PushTokenStore.pending(context))

        standIn.route("POST", "/api/v1/auth/login", """{"token":"t-1","member":{"id":"m-1","phone":"138","name":"王建国","chapterCode":"SZ","chapterName":"深圳分会"}}""")
        standIn.route("POST", "/api/v1/member-push/devices", device.format("p-1", "active"))
        standIn.route("GET", "/api/v1/member-push/devices", "[${device.format("p-1", "active")},${device.format("p-2", "active")}]")
        standIn.route("POST", "/api/v1/member-push/devices/p-1/disable", device.format("p-1", "disabled"))
        standIn.route("POST", "/api/v1/member-push/devices/p-2/disable", device.format("p-2", "disabled"))
        compose.signIn()
        // Pending turns null once the app has taken the token to register it, which marks the
        // point at which the request can be checked.
        compose.waitUntil(5_000) { PushTokenStore.pending(context) == null }

        val register = standIn.sent("POST", "/api/v1/member-push/devices")
        assertEquals("Bearer t-1", register.headers["Authorization"])
        val body = standIn.body("POST", "/api/v1/member-push/devices")
        assertEquals("fcm-1", body.getString("token"))
        assertEquals("android", body.getString("platform"))

        compose.onNodeWithText("退出登录").performClick()
        // Both listed devices get disabled, not only the one this phone registered.
        compose.waitUntil(5_000) { standIn.api.requests.count { it.path.endsWith("/disable") } == 2 }
        listOf("p-1", "p-2").forEach {
            assertEquals("Bearer t-1", standIn.sent("POST", "/api/v1/member-push/devices/$it/disable").headers["Authorization"])
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("同乡会登录").fetchSemanticsNodes().isNotEmpty() }
        assertNull(PushTokenStore.pending(context))
    }
}
