/*
 * Drives the mutual-help screen of the running app to check phone location sharing, with the
 * location fix supplied through StandInLocation and the location services shadow. The server rule
 * is ordered before the compose rule, so it is running before the activity starts. Each test signs
 * in, opens the screen and taps the location button. One test grants coarse location first and
 * checks the uploaded fix; the other denies the prompt by hand and checks that nothing is sent.
 */
package org.galvivik.association.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.galvivik.association.MainActivity
import org.galvivik.association.StandInRule
import org.galvivik.association.signIn
import org.galvivik.association.stubs.ShadowLocationServices
import org.galvivik.association.stubs.StandInLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class CommunityLocationTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * StandInLocation keeps its answer between tests, so it is cleared after each one.
     */
    @After
    fun resetLocation() = StandInLocation.reset()

    /**
     * Signs in as a member of chapter 深圳分会 and waits for the empty help list, so the screen has
     * loaded before any tap.
     */
    private fun openMutualHelp() {
        standIn.route("POST", "/api/v1/auth/login", """{"token":"t-1","member":{"id":"m-1","phone":"138","name":"王建国","chapterCode":"SZ","chapterName":"深圳分会"}}""")
        standIn.route("GET", "/api/v1/services/help-posts", """{"items":[]}""")
        compose.signIn()
        compose.onNodeWithText("邻里互助").performClick()
        waitForText("暂无互助信息")
    }

    /**
     * Waits up to 5 seconds for any node whose text contains text.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun grantedLocationIsUploadedAndItsRegionShown() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Latitude, longitude and accuracy in metres of the fix the app will receive; the
        // permission is granted beforehand, so no prompt appears.
        StandInLocation.answer(22.54, 113.93, 35f)
        standIn.route("POST", "/api/v1/community/location", """{"memberId":"m-1","regionLabel":"南山区 粤海街道","cellId":"c-1","privacy":"仅显示到街道"}""")
        openMutualHelp()

        compose.onNodeWithText("使用手机定位").performClick()
        waitForText("位置已更新：南山区 粤海街道（仅显示到街道）")

        assertEquals("Bearer t-1", standIn.sent("POST", "/api/v1/community/location").headers["Authorization"])
        val body = standIn.body("POST", "/api/v1/community/location")
        // The label sent is the member's chapter name from the login answer, while the label shown
        // comes from the server's answer.
        assertEquals("深圳分会", body.getString("regionLabel"))
        assertEquals(22.54, body.getDouble("latitude"), 1e-9)
        assertEquals(113.93, body.getDouble("longitude"), 1e-9)
        // Accuracy is given as a float, hence the looser tolerance.
        assertEquals(35.0, body.getDouble("accuracyMeters"), 1e-6)
    }

    @Test
    fun deniedPermissionShowsItsMessageAndUploadsNothing() {
        openMutualHelp()
        compose.onNodeWithText("使用手机定位").performClick()
        compose.waitForIdle()
        // Without a grant the app asks for the permission, and Robolectric records the request so
        // that its request code can be answered.
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions.first())
        // The denial is delivered on the UI thread, as a real permission callback would be.
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
            )
        }
        waitForText("定位权限未开启")
        assertEquals(0, standIn.api.requests.count { it.path == "/api/v1/community/location" })
    }
}
