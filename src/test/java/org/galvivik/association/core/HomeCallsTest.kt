/*
 * Covers the client's home-screen calls: the mobile home summary, marking a notification read,
 * paging member events by cursor, integration statuses, and fetching a socket ticket and turning
 * it into a WebSocket URL. Each call gets a routed response and is checked on its parsed fields,
 * the bearer header and the number of requests sent. The other two tests pin down an empty event
 * page and the 401 path.
 */
package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeCallsTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun a1HomeNotificationsEventsStatusesAndSocket() = runBlocking {
        standIn.route(
            "GET", "/api/v1/mobile/home",
            """{"member":{"id":"m-1","phone":"138","name":"王建国","chapterCode":"sz","chapterName":"深圳分会"},
               "scopeChapterCode":"sz","scopeChapterName":"深圳分会",
               "summary":{"verifiedMembers":120,"upcomingEvents":2,"publicLedgerEntries":9,"unreadNotifications":1,"unreadMessages":3},
               "roles":[{"roleCode":"secretary","roleName":"秘书长","chapterCode":"sz","chapterName":"深圳分会"}],
               "events":[{"id":"e-1","title":"春季联谊会","date":"2026-03-01","capacity":80,"joined":12,"fee":50}],
               "notifications":[{"id":"n-1","type":"event","title":"报名成功","status":"unread"}]}""",
        )
        standIn.route("POST", "/api/v1/member-notifications/n-1/read", """{"id":"n-1","title":"报名成功","status":"read"}""")
        standIn.route(
            "GET", "/api/v1/member-events?after=41&limit=100",
            """{"events":[{"cursor":42,"type":"message.created","relatedType":"conversation","relatedId":"c-1"}],"nextCursor":42,"hasMore":true}""",
        )
        standIn.route("GET", "/api/v1/integrations/status", """[{"component":"sms","provider":"aliyun","mode":"live","ready":true,"note":"正常"}]""")
        standIn.route("POST", "/api/v1/member-events/socket-ticket", """{"ticket":"t-9","expiresAt":"2026-12-16T10:00:00Z"}""")
        val client = standIn.client()

        val home = client.mobileHome("tok")
        assertEquals("王建国", home.member.name)
        assertEquals(3, home.summary.unreadMessages)
        assertEquals("秘书长", home.roles.single().roleName)
        assertEquals(50, home.events.single().fee)
        assertEquals("报名成功", home.notifications.single().title)
        assertEquals("read", client.readNotification("tok", "n-1").status)
        val page = client.memberEvents("tok", 41)
        assertEquals(listOf(42L), page.events.map { it.cursor })
        assertTrue(page.hasMore)
        assertEquals(true, client.integrationStatuses("tok").single().ready)
        val ticket = client.memberSocketTicket("tok")
        assertEquals("t-9", ticket.ticket)
        assertEquals(standIn.api.baseUrl.replace("http://", "ws://") + "/api/v1/member-events/ws?ticket=t-9", client.memberSocketUrl(ticket.ticket))
        assertEquals("Bearer tok", standIn.sent("GET", "/api/v1/mobile/home").headers["Authorization"])
        // The five calls above each send exactly one request; `memberSocketUrl` sends none.
        assertEquals(5, standIn.api.requests.size)
    }

    @Test
    fun memberEventsKeepTheCursorWhenNoNewerEventCame() = runBlocking {
        standIn.route("GET", "/api/v1/member-events?after=7&limit=100", """{"events":[],"hasMore":false}""")
        // The empty page has no `nextCursor`, so the client falls back to the `after` value it was
        // given: 7 in, 7 out.
        assertEquals(7L, standIn.client().memberEvents("tok", 7).nextCursor)
    }

    @Test
    fun unauthorizedCallReachesOnUnauthorizedWithItsToken() = runBlocking {
        standIn.route("GET", "/api/v1/integrations/status", """{"error":"expired"}""", status = 401)
        val seen = mutableListOf<String>()
        try {
            // The 401 throws an IllegalStateException whose message starts with "HTTP 401", and
            // first hands the failing call's token to `onUnauthorized`.
            standIn.client(onUnauthorized = { seen += it }).integrationStatuses("old-token")
            fail("a 401 must throw")
        } catch (expected: IllegalStateException) {
            assertTrue(expected.message!!.startsWith("HTTP 401"))
        }
        assertEquals(listOf("old-token"), seen)
    }
}
