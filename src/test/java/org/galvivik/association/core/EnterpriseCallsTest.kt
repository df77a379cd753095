package org.galvivik.association.core

import kotlinx.coroutines.runBlocking
import org.galvivik.association.StandInRule
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterpriseCallsTest {
    @get:Rule
    val standIn = StandInRule()

    private val e = "/api/v1/enterprise"

    private fun routes(vararg pairs: Pair<String, String>) =
        pairs.forEach { (key, json) -> standIn.route(key.substringBefore(' '), key.substringAfter(' '), json) }

    /** The body sent to the route equals [json] (same keys in the order the call puts them). */
    private fun assertBody(method: String, path: String, json: String) =
        assertEquals(JSONObject(json).toString(), standIn.sent(method, path).body)

    private fun assertAllBearer(count: Int) {
        assertEquals(count, standIn.api.requests.size)
        assertTrue(standIn.api.requests.all { it.headers["Authorization"] == "Bearer tok" })
    }

    @Test
    fun a12EnterpriseOrganisation() = runBlocking<Unit> {
        routes(
            "GET $e/tenants" to """[{"id":"t1","name":"晋味源","annualFee":1200}]""",
            "GET $e/tenants/t1/dashboard" to """{"tenantId":"t1","canManage":true,"employeeCount":5}""",
            "GET $e/tenants/t1/departments" to """[{"id":"d1","name":"销售部","sortOrder":2}]""",
            "POST $e/tenants/t1/departments" to """{"id":"d2","name":"研发部","managerName":"王伟"}""",
            "POST $e/departments/d2/archive" to """{"id":"d2","status":"已归档"}""",
            "GET $e/tenants/t1/employees" to """[{"id":"e1","memberName":"王伟","department":"销售部"}]""",
            "POST $e/employees/e1/role" to """{"id":"e1","roleCode":"manager"}""",
            "POST $e/employees/e1/assignment" to """{"id":"e1","departmentId":"d2"}""",
            "POST $e/employees/e1/status" to """{"id":"e1","status":"离职","statusNote":"合同到期"}""",
            "GET $e/tenants/t1/employee-invites" to """[{"id":"i1","code":"C1","maxUses":5}]""",
            "POST $e/tenants/t1/employee-invites" to """{"id":"i2","code":"C2","qrPayload":"invite:C2"}""",
            "POST $e/employee-invites/resolve" to """{"id":"i2","tenantName":"晋味源"}""",
            "POST $e/employee-invites/i2/revoke" to """{"id":"i2","status":"已撤销"}""",
            "GET $e/tenants/t1/employee-applications" to """[{"id":"a1","memberName":"李娜"}]""",
            "POST $e/tenants/t1/employee-applications" to """{"id":"a2","phone":"13800000000"}""",
            "POST $e/employee-applications/a2/approve" to """{"application":{"id":"a2","status":"已通过"},"employee":{"id":"e2"}}""",
            "GET $e/tenants/t1/handovers" to """[{"id":"h1","items":[{"id":"x1","title":"客户资料"}]}]""",
            "GET $e/employees/e1/handover" to """{"employee":{"id":"e1"},"eligibleSuccessors":[{"id":"e2"}],"activeHandover":{"id":"h1"}}""",
            "POST $e/employees/e1/handover" to """{"id":"h2","successorEmployeeId":"e2"}""",
            "POST $e/handovers/h2/accept" to """{"id":"h2","status":"已接收"}""",
            "POST $e/handovers/h2/cancel" to """{"id":"h2","cancellationNote":"人员变动"}""",
        )
        val api = standIn.client()

        assertEquals(1200, api.enterpriseTenants("tok").single().annualFee)
        assertTrue(api.enterpriseDashboard("tok", "t1").canManage)
        assertEquals(2, api.enterpriseDepartments("tok", "t1").single().sortOrder)
        assertEquals("王伟", api.createEnterpriseDepartment("tok", "t1", "研发部", "新品", "m1", 3).managerName)
        assertEquals("已归档", api.archiveEnterpriseDepartment("tok", "d2").status)
        assertEquals("销售部", api.enterpriseEmployees("tok", "t1").single().department)
        assertEquals("manager", api.updateEnterpriseEmployeeRole("tok", "e1", "manager").roleCode)
        assertEquals("d2", api.updateEnterpriseEmployeeAssignment("tok", "e1", "d2", "staff", "调岗").departmentId)
        assertEquals("合同到期", api.updateEnterpriseEmployeeStatus("tok", "e1", "离职", "到期").statusNote)
        assertEquals(5, api.enterpriseEmployeeInvites("tok", "t1").single().maxUses)
        assertEquals("invite:C2", api.createEnterpriseEmployeeInvite("tok", "t1", "销售部", "staff", 48, 10).qrPayload)
        assertEquals("晋味源", api.resolveEnterpriseEmployeeInvite("tok", "C2").tenantName)
        assertEquals("已撤销", api.revokeEnterpriseEmployeeInvite("tok", "i2").status)
        assertEquals("李娜", api.enterpriseEmployeeApplications("tok", "t1").single().memberName)
        assertEquals("13800000000", api.submitEnterpriseEmployeeApplication("tok", "t1", "C2", "销售部", "13800000000", "求职").phone)
        val review = api.reviewEnterpriseEmployeeApplication("tok", "a2", true, "staff", "销售部", "欢迎")
        assertEquals("已通过", review.application.status)
        assertEquals("e2", review.employee?.id)
        assertEquals("客户资料", api.enterpriseEmployeeHandovers("tok", "t1").single().items.single().title)
        val overview = api.enterpriseEmployeeHandoverOverview("tok", "e1")
        assertEquals(listOf("e2"), overview.eligibleSuccessors.map { it.id })
        assertEquals("h1", overview.activeHandover?.id)
        assertEquals("e2", api.createEnterpriseEmployeeHandover("tok", "e1", "e2", "交接").successorEmployeeId)
        assertEquals("已接收", api.acceptEnterpriseEmployeeHandover("tok", "h2").status)
        assertEquals("人员变动", api.cancelEnterpriseEmployeeHandover("tok", "h2", "人员变动").cancellationNote)

        assertBody("POST", "$e/tenants/t1/departments", """{"name":"研发部","description":"新品","managerMemberId":"m1","sortOrder":3}""")
        assertBody("POST", "$e/departments/d2/archive", "{}")
        assertBody("POST", "$e/employees/e1/role", """{"roleCode":"manager","operator":"移动端企业管理员"}""")
        assertBody("POST", "$e/employees/e1/assignment", """{"departmentId":"d2","roleCode":"staff","note":"调岗"}""")
        assertBody("POST", "$e/employees/e1/status", """{"status":"离职","note":"到期"}""")
        assertBody("POST", "$e/tenants/t1/employee-invites", """{"department":"销售部","roleCode":"staff","expiresInHours":48,"maxUses":10}""")
        assertBody("POST", "$e/employee-invites/resolve", """{"code":"C2"}""")
        assertBody("POST", "$e/tenants/t1/employee-applications", """{"inviteCode":"C2","department":"销售部","phone":"13800000000","reason":"求职"}""")
        assertBody("POST", "$e/employee-applications/a2/approve", """{"roleCode":"staff","department":"销售部","note":"欢迎"}""")
        assertBody("POST", "$e/employees/e1/handover", """{"successorEmployeeId":"e2","note":"交接"}""")
        assertBody("POST", "$e/handovers/h2/cancel", """{"note":"人员变动"}""")
        assertAllBearer(21)
    }

    @Test
    fun a13EnterpriseCollaboration() = runBlocking<Unit> {
        routes(
            "GET $e/tenants/t1/announcements" to """[{"id":"n1","title":"年会通知"}]""",
            "POST $e/tenants/t1/announcements" to """{"id":"n2","publisher":"行政部"}""",
            "GET $e/tenants/t1/work-logs" to """[{"id":"w1","content":"拜访客户"}]""",
            "POST $e/tenants/t1/work-logs" to """{"id":"w2","visibility":"部门"}""",
            "GET $e/tenants/t1/checkins" to """[{"id":"c1","latitude":37.87}]""",
            "POST $e/tenants/t1/checkins" to """{"id":"c2","attendanceStatus":"正常","distanceMeters":12}""",
            "GET $e/tenants/t1/attendance-rules" to """[{"id":"r1","radiusMeters":300}]""",
            "POST $e/tenants/t1/attendance-rules" to """{"id":"r2","enabled":true}""",
            "GET $e/tenants/t1/attendance/summary?fromDate=2026-12-01&toDate=2026-12-31" to
                """{"tenantId":"t1","fromDate":"2026-12-01","total":9,"rule":{"id":"r1"},"memberStats":[{"memberId":"m1","late":2}]}""",
            "GET $e/tenants/t1/tasks" to """[{"id":"k1","priority":"高"}]""",
            "POST $e/tenants/t1/tasks" to """{"id":"k2","dueAt":"2026-12-20"}""",
            "POST $e/tasks/k2/status" to """{"id":"k2","status":"已完成"}""",
            "GET $e/tenants/t1/opportunities" to """[{"id":"o1","amount":50000}]""",
            "POST $e/tenants/t1/opportunities" to """{"id":"o2","customerName":"汾河谷物"}""",
            "POST $e/opportunities/o2/stage" to """{"id":"o2","stage":"报价"}""",
            "POST $e/opportunities/o2/task" to """{"id":"k3","title":"跟进汾河谷物"}""",
            "POST $e/opportunities/o2/contract" to """{"id":"ct1","contractNo":"HT-1"}""",
            "GET $e/contracts?tenantId=t1" to """[{"id":"ct1","counterparty":"汾河谷物"}]""",
            "POST $e/contracts/ct1/approve" to """{"id":"ct1","status":"已审批"}""",
            "POST /api/v1/integrations/esign/contracts/ct1/start" to """{"contract":{"id":"ct1","caStatus":"签署中"}}""",
            "GET $e/tenants/t1/files" to """[{"id":"f1","sizeBytes":3000000000}]""",
            "POST $e/tenants/t1/files/upload" to """{"id":"f2","fileName":"a.pdf"}""",
            "POST $e/files/f2/archive" to """{"id":"f2","status":"已归档"}""",
        )
        standIn.api.routeBytes("GET", "$e/files/f2/content", "application/pdf", byteArrayOf(1, 2, 3))
        val api = standIn.client()
        val rule = EnterpriseAttendanceRuleSummary("", "t1", "总部", "太原", 37.87, 112.55, 300, "09:00", "18:00", 5, 10, true, "", "", "")

        assertEquals("年会通知", api.enterpriseAnnouncements("tok", "t1").single().title)
        assertEquals("行政部", api.createEnterpriseAnnouncement("tok", "t1", "放假", "元旦放假", "行政部").publisher)
        assertEquals("拜访客户", api.enterpriseWorkLogs("tok", "t1").single().content)
        assertEquals("部门", api.createEnterpriseWorkLog("tok", "t1", "m1", "日报", "部门").visibility)
        assertEquals(37.87, api.enterpriseCheckIns("tok", "t1").single().latitude, 0.0)
        assertEquals(12, api.createEnterpriseCheckIn("tok", "t1", "m1", "太原", 37.87, 112.55, "到岗", "签到").distanceMeters)
        assertEquals(300, api.enterpriseAttendanceRules("tok", "t1").single().radiusMeters)
        assertTrue(api.upsertEnterpriseAttendanceRule("tok", "t1", rule).enabled)
        val summary = api.enterpriseAttendanceSummary("tok", "t1", "2026-12-01", "2026-12-31")
        assertEquals(listOf("2026-12-01", "r1", "m1"), listOf(summary.fromDate, summary.rule?.id, summary.memberStats.single().memberId))
        assertEquals(9, summary.total)
        assertEquals("高", api.enterpriseTasks("tok", "t1").single().priority)
        assertEquals("2026-12-20", api.createEnterpriseTask("tok", "t1", "备货", "春节备货", "m1", "高", "2026-12-20").dueAt)
        assertEquals("已完成", api.updateEnterpriseTaskStatus("tok", "k2", "已完成").status)
        assertEquals(50000, api.enterpriseOpportunities("tok", "t1").single().amount)
        assertEquals("汾河谷物", api.createEnterpriseOpportunity("tok", "t1", "汾河谷物", "张三", "杂粮", "展会", 80000, "m1", "报价").customerName)
        assertEquals("报价", api.updateEnterpriseOpportunityStage("tok", "o2", "报价").stage)
        assertEquals("跟进汾河谷物", api.convertEnterpriseOpportunityToTask("tok", "o2").title)
        assertEquals("HT-1", api.convertEnterpriseOpportunityToContract("tok", "o2").contractNo)
        assertEquals("汾河谷物", api.enterpriseContracts("tok", "t1").single().counterparty)
        assertEquals("已审批", api.advanceEnterpriseContract("tok", "ct1", "approve").status)
        assertEquals("签署中", api.startEnterpriseContractESign("tok", "ct1", listOf("王伟", "张三")).caStatus)
        assertEquals(3000000000L, api.enterpriseFiles("tok", "t1").single().sizeBytes)
        assertEquals("a.pdf", api.uploadEnterpriseFile("tok", "t1", "合同", "报价单", "a.pdf", "application/pdf", "hello".toByteArray(), "contract", "ct1", "部门", "附件").fileName)
        assertArrayEquals(byteArrayOf(1, 2, 3), api.downloadEnterpriseFile("tok", "f2"))
        assertEquals("已归档", api.archiveEnterpriseFile("tok", "f2").status)

        assertBody("POST", "$e/tenants/t1/announcements", """{"title":"放假","content":"元旦放假","publisher":"行政部"}""")
        assertBody("POST", "$e/tenants/t1/work-logs", """{"memberId":"m1","content":"日报","visibility":"部门"}""")
        assertBody("POST", "$e/tenants/t1/checkins", """{"memberId":"m1","location":"太原","latitude":37.87,"longitude":112.55,"remark":"到岗","checkInType":"签到"}""")
        assertBody(
            "POST", "$e/tenants/t1/attendance-rules",
            """{"name":"总部","location":"太原","latitude":37.87,"longitude":112.55,"radiusMeters":300,"workStart":"09:00","workEnd":"18:00","lateGraceMinutes":5,"earlyLeaveGraceMinutes":10,"enabled":true}""",
        )
        assertEquals(1, standIn.api.requests.count { it.path == "$e/tenants/t1/attendance/summary?fromDate=2026-12-01&toDate=2026-12-31" })
        assertBody("POST", "$e/tenants/t1/tasks", """{"title":"备货","description":"春节备货","assigneeMemberId":"m1","priority":"高","dueAt":"2026-12-20"}""")
        assertBody("POST", "$e/tasks/k2/status", """{"status":"已完成","note":"移动端更新任务状态"}""")
        assertBody(
            "POST", "$e/tenants/t1/opportunities",
            """{"customerName":"汾河谷物","contact":"张三","need":"杂粮","source":"展会","amount":80000,"assigneeMemberId":"m1","nextAction":"报价"}""",
        )
        assertBody("POST", "$e/opportunities/o2/stage", """{"stage":"报价","nextAction":"移动端更新跟进阶段"}""")
        assertBody("POST", "$e/opportunities/o2/task", """{"priority":"高"}""")
        assertBody("POST", "$e/contracts/ct1/approve", """{"operator":"移动端企业管理员","note":"企业空间移动端处理"}""")
        assertBody("POST", "/api/v1/integrations/esign/contracts/ct1/start", """{"signerNames":["王伟","张三"],"expirationDays":15}""")
        assertBody(
            "POST", "$e/tenants/t1/files/upload",
            """{"category":"合同","title":"报价单","fileName":"a.pdf","contentType":"application/pdf","dataBase64":"aGVsbG8=","linkedType":"contract","linkedId":"ct1","visibility":"部门","note":"附件"}""",
        )
        assertAllBearer(24)
    }

    @Test
    fun reviewRejectPostsToRejectAndReadsTheApplicationItself() = runBlocking<Unit> {
        standIn.route("POST", "$e/employee-applications/a3/reject", """{"id":"a3","status":"已驳回","reviewNote":"资料不全"}""")
        val result = standIn.client().reviewEnterpriseEmployeeApplication("tok", "a3", false, "staff", "销售部", "资料不全")
        assertEquals("资料不全", result.application.reviewNote)
        assertNull(result.employee)
        assertEquals(listOf("$e/employee-applications/a3/reject"), standIn.api.requests.map { it.path })
        assertBody("POST", "$e/employee-applications/a3/reject", """{"roleCode":"staff","department":"销售部","note":"资料不全"}""")
    }

    @Test
    fun attendanceSummaryQuerySendsOnlyNonBlankDatesTrimmedAndEncoded() = runBlocking<Unit> {
        val path = "$e/tenants/t1/attendance/summary"
        standIn.route("GET", path, """{"tenantId":"t1"}""")
        val api = standIn.client()
        api.enterpriseAttendanceSummary("tok", "t1")
        api.enterpriseAttendanceSummary("tok", "t1", " 2026/12/01 ", " ")
        api.enterpriseAttendanceSummary("tok", "t1", "", "2026-12-31 18:00")
        assertEquals(
            listOf(path, "$path?fromDate=2026%2F12%2F01", "$path?toDate=2026-12-31+18%3A00"),
            standIn.api.requests.map { it.path },
        )
    }

    @Test
    fun downloadEnterpriseFileRefusesMoreThanTenMegabytesAndErrorStatuses() {
        val limit = 10 * 1024 * 1024
        standIn.api.routeBytes("GET", "$e/files/at-limit/content", "application/pdf", ByteArray(limit))
        standIn.api.routeBytes("GET", "$e/files/too-big/content", "application/pdf", ByteArray(limit + 1))
        val api = standIn.client()
        assertEquals(limit, runBlocking { api.downloadEnterpriseFile("tok", "at-limit") }.size)
        assertThrows(IllegalArgumentException::class.java) { runBlocking { api.downloadEnterpriseFile("tok", "too-big") } }
        val missing = assertThrows(IllegalStateException::class.java) { runBlocking { api.downloadEnterpriseFile("tok", "gone") } }
        assertTrue(missing.message!!.startsWith("HTTP 404"))
    }
}
