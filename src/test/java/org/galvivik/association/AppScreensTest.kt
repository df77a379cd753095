package org.galvivik.association

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's screens driven as a member would, against the API stand-in's sample routes. */
@RunWith(RobolectricTestRunner::class)
class AppScreensTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String): SemanticsNodeInteraction {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithText(text, substring = true)[0]
    }

    /** Scrolls the screen's list until a node with this text is composed. */
    private fun scrollTo(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(10_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring)) }.isSuccess
        }
        return compose.onAllNodesWithText(text, substring)[0].performScrollTo()
    }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun signIn() {
        standIn.sampleRoutes()
        compose.signIn()
    }

    @Test
    fun u2SignsInByPasswordAndBySMSCode() {
        signIn()
        assertEquals("secret", standIn.body("POST", "/api/v1/auth/login").getString("password"))
        waitFor("王建国 · 深圳分会")
        compose.onNodeWithText("退出登录").performClick()
        field("手机号").performTextInput("13800001234")
        compose.onNodeWithText("获取验证码").performClick()
        waitFor("验证码已发送至 138****1234")
        field("短信验证码").performTextInput("246810")
        compose.onNodeWithText("验证码登录").performClick()
        waitFor("会员私信")
        assertEquals("246810", standIn.body("POST", "/api/v1/auth/sms/login").getString("code"))
    }

    @Test
    fun u2WrongPasswordOrUnauthorizedCallShowsErrorOnSignIn() {
        standIn.route("POST", "/api/v1/auth/login", """{"error":"密码错误"}""", status = 401)
        field("手机号").performTextInput("13800001234")
        field("密码").performTextInput("wrong")
        compose.onNodeWithText("登录").performClick()
        waitFor("密码错误")
        compose.onNodeWithText("同乡会登录").assertExists()

        signIn()
        standIn.route("GET", "/api/v1/member-conversations", """{"error":"expired"}""", status = 401)
        compose.onNodeWithText("会员私信").performClick()
        waitFor("HTTP 401")
        compose.onNodeWithText("同乡会登录").assertExists()
    }

    @Test
    fun u3ListsPostsAndClaimsMutualHelp() {
        signIn()
        compose.onNodeWithText("邻里互助").performClick()
        waitFor("周六上午帮忙照看老人两小时")
        assertEquals("Bearer standin-token-m1001", standIn.sent("GET", "/api/v1/services/help-posts?scope=nearby&category=all&status=all").headers["Authorization"])
        compose.onNodeWithText("本分会").performClick()
        compose.waitUntil(10_000) { standIn.api.requests.any { it.path.endsWith("scope=chapter&category=all&status=all&chapterCode=SZ") } }

        compose.onNodeWithContentDescription("发布互助").performClick()
        field("标题").performTextInput("下周二接孩子放学")
        scrollTo("发布").performClick()
        scrollTo("互助已发布")
        val posted = standIn.body("POST", "/api/v1/services/help-posts")
        assertEquals("下周二接孩子放学", posted.getString("title"))
        assertEquals("临时照应", posted.getString("category"))

        scrollTo("认领").performClick()
        scrollTo("互助已更新")
        standIn.sent("POST", "/api/v1/services/help-posts/help-2001/claim")
    }

    @Test
    fun u5SavesAPackagingDraftWithLogoAndSubmitsIt() {
        signIn()
        compose.onNodeWithText("包装设计").performClick()
        // The picker is disabled until the procurements have loaded.
        val picker = hasText("选择集采询价", substring = true) and isEnabled()
        compose.waitUntil(10_000) { compose.onAllNodes(picker).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(picker).performClick()
        compose.onNodeWithText("晋味源食品有限公司 · 600件").performClick()
        scrollTo("中秋乡味礼盒")

        scrollTo("选择企业 LOGO").performClick()
        val logo = File(compose.activity.cacheDir, "logo.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val shadow = shadowOf(compose.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(logo)))
        scrollTo("enterprise-logo.png")
        scrollTo("保存草稿").performClick()
        scrollTo("包装设计草稿已保存")
        assertEquals("晋韵企业礼盒", standIn.body("POST", "/api/v1/commerce/procurements/proc-3001/packaging-designs").getString("designName"))
        assertEquals("AQIDBA==", standIn.body("POST", "/api/v1/commerce/packaging-designs/design-5002/logo").getString("dataBase64"))

        scrollTo("提交审核").performClick()
        scrollTo("包装设计已提交")
        standIn.sent("POST", "/api/v1/commerce/packaging-designs/design-5002/submit")
    }

    @Test
    fun u6OpensAConversationSendsAMessageAndOpensItsAttachment() {
        signIn()
        compose.onNodeWithText("会员私信").performClick()
        waitFor("李秀梅").performClick()
        waitFor("王会长好，周六的老乡聚会在哪里集合？")
        scrollTo("已读")

        field("消息").performTextInput("好的，周六见。")
        compose.onNodeWithText("发送").performClick()
        compose.waitUntil(10_000) { standIn.api.requests.any { it.method == "POST" && it.path.endsWith("/messages") } }
        assertEquals("好的，周六见。", standIn.body("POST", "/api/v1/member-conversations/conv-4001/messages").getString("content"))

        scrollTo("会场位置图.png").performClick()
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val view = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString().startsWith("content://org.galvivik.association.fileprovider/"))
    }
}
