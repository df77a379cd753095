package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Suspend functions that update and list enterprise employees, announcements, work logs and
// check-ins, running each HTTP call on the IO dispatcher.
class AssociationApiClient {
    suspend fun updateEnterpriseEmployeeRole(token: String, employeeId: String, roleCode: String): EnterpriseEmployeeSummary = withContext(Dispatchers.IO) {
        // The operator label is a fixed string, the same for every caller whatever the token.
        val response = request("/api/v1/enterprise/employees/$employeeId/role", "POST", JSONObject().put("roleCode", roleCode).put("operator", "移动端企业管理员").toString(), token)
        // Parsing also runs inside withContext, so a malformed body throws from this suspend call
        // on the IO dispatcher.
        parseEnterpriseEmployee(JSONObject(response))
    }

    suspend fun updateEnterpriseEmployeeAssignment(
        token: String,
        employeeId: String,
        departmentId: String?,
        roleCode: String?,
        note: String,
    ): EnterpriseEmployeeSummary = withContext(Dispatchers.IO) {
        val response = request(
            "/api/v1/enterprise/employees/$employeeId/assignment",
            "POST",
            JSONObject()
                .put("departmentId", departmentId)
                .put("roleCode", roleCode)
                .put("note", note)
                .toString(),
            token,
        )
        parseEnterpriseEmployee(JSONObject(response))
    }

    suspend fun updateEnterpriseEmployeeStatus(token: String, employeeId: String, status: String, note: String): EnterpriseEmployeeSummary = withContext(Dispatchers.IO) {
        val response = request(
            "/api/v1/enterprise/employees/$employeeId/status",
            "POST",
            JSONObject().put("status", status).put("note", note).toString(),
            token,
        )
        parseEnterpriseEmployee(JSONObject(response))
    }

    suspend fun enterpriseAnnouncements(token: String, tenantId: String): List<EnterpriseAnnouncementSummary> = withContext(Dispatchers.IO) {
        // The response must be a top-level JSON array. Any other shape throws a JSONException
        // instead of returning an empty list.
        request("/api/v1/enterprise/tenants/$tenantId/announcements", bearerToken = token).let { JSONArray(it).toList { row -> parseEnterpriseAnnouncement(row) } }
    }

    suspend fun createEnterpriseAnnouncement(token: String, tenantId: String, title: String, content: String, publisher: String): EnterpriseAnnouncementSummary = withContext(Dispatchers.IO) {
        val response = request(
            "/api/v1/enterprise/tenants/$tenantId/announcements",
            "POST",
            JSONObject().put("title", title).put("content", content).put("publisher", publisher).toString(),
            token,
        )
        parseEnterpriseAnnouncement(JSONObject(response))
    }

    suspend fun enterpriseWorkLogs(token: String, tenantId: String): List<EnterpriseWorkLogSummary> = withContext(Dispatchers.IO) {
        request("/api/v1/enterprise/tenants/$tenantId/work-logs", bearerToken = token).let { JSONArray(it).toList { row -> parseEnterpriseWorkLog(row) } }
    }

    suspend fun createEnterpriseWorkLog(token: String, tenantId: String, memberId: String, content: String, visibility: String): EnterpriseWorkLogSummary = withContext(Dispatchers.IO) {
        val response = request(
            "/api/v1/enterprise/tenants/$tenantId/work-logs",
            "POST",
            JSONObject().put("memberId", memberId).put("content", content).put("visibility", visibility).toString(),
            token,
        )
        parseEnterpriseWorkLog(JSONObject(response))
    }

    suspend fun enterpriseCheckIns(token: String, tenantId: String): List<EnterpriseCheckInSummary> = withContext(Dispatchers.IO) {
        request("/api/v1/enterprise/tenants/$tenantId/checkins", bearerToken = token).let { JSONArray(it).toList { row -> parseEnterpriseCheckIn(row) } }
    }

    suspend fun createEnterpriseCheckIn(token: String, tenantId: String, memberId: String, location: String, latitude: Double, longitude: Double, remark: String, checkInType: String): EnterpriseCheckInSummary = withContext(Dispatchers.IO) {
        // org.json rejects NaN or infinite doubles with a JSONException, so a bad latitude or
        // longitude fails here, before any request is sent.
        val payload = JSONObject()
            .put("memberId", memberId)
            .put("location", location)
            .put("latitude", latitude)
            .put("longitude", longitude)
            .put("remark", remark)
            .put("checkInType", checkInType)
            .toString()
        // The payload is built in full before the request so that a serialization failure never
        // leaves a half-sent check-in.
        val response = request("/api/v1/enterprise/tenants/$tenantId/checkins", "POST", payload, token)
        parseEnterpriseCheckIn(JSONObject(response))
    }
}
