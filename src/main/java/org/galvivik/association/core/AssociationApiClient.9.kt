package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Enterprise API calls for attendance rules, attendance summaries, tasks and opportunities.
// Each call runs on the IO dispatcher, sends its request and maps the response rows.
class AssociationApiClient {
    suspend fun enterpriseAttendanceRules(token: String, tenantId: String): List<EnterpriseAttendanceRuleSummary> = withContext(Dispatchers.IO) {
        val json = request("/api/v1/enterprise/tenants/$tenantId/attendance-rules", bearerToken = token)
        // The body must be a JSON array; org.json throws JSONException for anything else, and the
        // error propagates to the caller.
        JSONArray(json).toList { row -> parseEnterpriseAttendanceRule(row) }
    }

    /**
     * The rule's fields are sent as one JSON object to the collection path; the returned rule is
     * what the server stored.
     */
    suspend fun upsertEnterpriseAttendanceRule(token: String, tenantId: String, rule: EnterpriseAttendanceRuleSummary): EnterpriseAttendanceRuleSummary = withContext(Dispatchers.IO) {
        val json = request(
            "/api/v1/enterprise/tenants/$tenantId/attendance-rules", method = "POST", body = JSONObject()
                .put("name", rule.name)
                .put("location", rule.location)
                .put("latitude", rule.latitude)
                .put("longitude", rule.longitude)
                .put("radiusMeters", rule.radiusMeters)
                .put("workStart", rule.workStart)
                .put("workEnd", rule.workEnd)
                .put("lateGraceMinutes", rule.lateGraceMinutes)
                .put("earlyLeaveGraceMinutes", rule.earlyLeaveGraceMinutes)
                .put("enabled", rule.enabled)
                .toString(),
            bearerToken = token
        )
        // The POST answers with the single saved rule as an object, not the list.
        parseEnterpriseAttendanceRule(JSONObject(json))
    }

    suspend fun enterpriseAttendanceSummary(token: String, tenantId: String, fromDate: String = "", toDate: String = ""): EnterpriseAttendanceSummary = withContext(Dispatchers.IO) {
        // Joined with "&", so two entries give "fromDate=a&toDate=b" and one entry gives no
        // separator.
        val query = buildList {
            if (fromDate.isNotBlank()) add("fromDate=${fromDate.trim().urlEncode()}")
            if (toDate.isNotBlank()) add("toDate=${toDate.trim().urlEncode()}")
        }.joinToString("&")
        // When both dates are blank, no "?" is appended. Otherwise only the non-blank dates are
        // sent, trimmed and URL-encoded, so a blank toDate with a set fromDate gives
        // "summary?fromDate=..." alone.
        val path = if (query.isBlank()) "/api/v1/enterprise/tenants/$tenantId/attendance/summary" else "/api/v1/enterprise/tenants/$tenantId/attendance/summary?$query"
        val json = request(path, "GET", bearerToken = token)
        parseEnterpriseAttendanceSummary(JSONObject(json))
    }

    suspend fun enterpriseTasks(token: String, tenantId: String): List<EnterpriseTaskSummary> = withContext(Dispatchers.IO) {
        val json = request("/api/v1/enterprise/tenants/$tenantId/tasks", bearerToken = token)
        JSONArray(json).toList { row -> parseEnterpriseTask(row) }
    }

    suspend fun createEnterpriseTask(
        token: String,
        tenantId: String,
        title: String,
        description: String,
        assigneeMemberId: String,
        priority: String,
        dueAt: String
    ): EnterpriseTaskSummary = withContext(Dispatchers.IO) {
        val json = request(
            "/api/v1/enterprise/tenants/$tenantId/tasks", method = "POST", body = JSONObject()
                .put("title", title)
                .put("description", description)
                .put("assigneeMemberId", assigneeMemberId)
                .put("priority", priority)
                .put("dueAt", dueAt)
                .toString(),
            bearerToken = token
        )
        parseEnterpriseTask(JSONObject(json))
    }

    suspend fun updateEnterpriseTaskStatus(token: String, taskId: String, status: String): EnterpriseTaskSummary = withContext(Dispatchers.IO) {
        // Every status change sends the same fixed note, so callers can't pass their own. This
        // endpoint is keyed by task id alone, without the tenant.
        val json = request(
            "/api/v1/enterprise/tasks/$taskId/status", method = "POST", body = JSONObject().put("status", status).put("note", "移动端更新任务状态").toString(),
            bearerToken = token
        )
        parseEnterpriseTask(JSONObject(json))
    }

    suspend fun enterpriseOpportunities(token: String, tenantId: String): List<EnterpriseOpportunitySummary> = withContext(Dispatchers.IO) {
        val json = request("/api/v1/enterprise/tenants/$tenantId/opportunities", bearerToken = token)
        JSONArray(json).toList { row -> parseEnterpriseOpportunity(row) }
    }

    suspend fun createEnterpriseOpportunity(
        token: String,
        tenantId: String,
        customerName: String,
        contact: String,
        need: String,
        source: String,
        amount: Int,
        assigneeMemberId: String,
        nextAction: String
    ): EnterpriseOpportunitySummary = withContext(Dispatchers.IO) {
        val json = request(
            "/api/v1/enterprise/tenants/$tenantId/opportunities", method = "POST", body = JSONObject()
                .put("customerName", customerName)
                .put("contact", contact)
                .put("need", need)
                .put("source", source)
                .put("amount", amount)
                .put("assigneeMemberId", assigneeMemberId)
                .put("nextAction", nextAction)
                .toString(),
            bearerToken = token
        )
        parseEnterpriseOpportunity(JSONObject(json))
    }

    suspend fun updateEnterpriseOpportunityStage(token: String, opportunityId: String, stage: String): EnterpriseOpportunitySummary = withContext(Dispatchers.IO) {
        // The stage change always sends a fixed nextAction text in place of any next action set
        // earlier. This endpoint is keyed by opportunity id alone.
        val json = request(
            "/api/v1/enterprise/opportunities/$opportunityId/stage", method = "POST", body = JSONObject().put("stage", stage).put("nextAction", "移动端更新跟进阶段").toString(),
            bearerToken = token
        )
        parseEnterpriseOpportunity(JSONObject(json))
    }
}
