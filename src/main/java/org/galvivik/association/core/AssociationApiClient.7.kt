package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Enterprise department, employee invite and employee application calls, which
// send a request and parse the JSON reply.
class AssociationApiClient(
) {
    /**
     * The POST carries an empty JSON object "{}" as its body. The call runs on Dispatchers.IO
     * because request blocks.
     */
    suspend fun archiveEnterpriseDepartment(
        token: String,
        departmentId: String
    ): EnterpriseDepartmentSummary = withContext(Dispatchers.IO) {
        parseEnterpriseDepartment(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/departments/$departmentId/archive",
                    method = "POST",
                    body = JSONObject().toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun enterpriseEmployeeInvites(
        token: String,
        tenantId: String
    ): List<EnterpriseEmployeeInviteSummary> = withContext(Dispatchers.IO) {
        // The reply must be a top-level JSON array. Anything else makes JSONArray throw before any
        // element is parsed.
        JSONArray(request("/api/v1/enterprise/tenants/$tenantId/employee-invites", bearerToken = token)).toList(::parseEnterpriseEmployeeInvite)
    }

    /**
     * The two limits are sent as JSON numbers, unchanged, so any range check happens on the
     * server.
     */
    suspend fun createEnterpriseEmployeeInvite(
        token: String,
        tenantId: String,
        department: String,
        roleCode: String,
        expiresInHours: Int,
        maxUses: Int
    ): EnterpriseEmployeeInviteSummary = withContext(Dispatchers.IO) {
        parseEnterpriseEmployeeInvite(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/tenants/$tenantId/employee-invites",
                    method = "POST",
                    body = JSONObject()
                        .put("department", department)
                        .put("roleCode", roleCode)
                        .put("expiresInHours", expiresInHours)
                        .put("maxUses", maxUses)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun resolveEnterpriseEmployeeInvite(
        token: String,
        code: String
    ): EnterpriseEmployeeInviteSummary = withContext(Dispatchers.IO) {
        parseEnterpriseEmployeeInvite(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/employee-invites/resolve",
                    method = "POST",
                    body = JSONObject().put("code", code).toString(),
                    bearerToken = token
                )
            )
        )
    }

    /**
     * As with archiving, the revoke POST sends "{}" and returns the invite as it stands after the
     * call.
     */
    suspend fun revokeEnterpriseEmployeeInvite(
        token: String,
        inviteId: String
    ): EnterpriseEmployeeInviteSummary = withContext(Dispatchers.IO) {
        parseEnterpriseEmployeeInvite(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/employee-invites/$inviteId/revoke",
                    method = "POST",
                    body = JSONObject().toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun enterpriseEmployeeApplications(
        token: String,
        tenantId: String
    ): List<EnterpriseEmployeeApplicationSummary> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/enterprise/tenants/$tenantId/employee-applications", bearerToken = token)).toList(::parseEnterpriseEmployeeApplication)
    }

    suspend fun submitEnterpriseEmployeeApplication(
        token: String,
        tenantId: String,
        inviteCode: String,
        department: String,
        phone: String,
        reason: String
    ): EnterpriseEmployeeApplicationSummary = withContext(Dispatchers.IO) {
        parseEnterpriseEmployeeApplication(
            JSONObject(
                request(
                    path = "/api/v1/enterprise/tenants/$tenantId/employee-applications",
                    method = "POST",
                    body = JSONObject()
                        .put("inviteCode", inviteCode)
                        .put("department", department)
                        .put("phone", phone)
                        .put("reason", reason)
                        .toString(),
                    bearerToken = token
                )
            )
        )
    }

    suspend fun reviewEnterpriseEmployeeApplication(
        token: String,
        applicationId: String,
        approve: Boolean,
        roleCode: String,
        department: String,
        note: String
    ): EnterpriseEmployeeApplicationReviewResult = withContext(Dispatchers.IO) {
        // The approve flag picks the last path segment, so approve=true posts to ".../approve" and
        // false to ".../reject", both with the same body.
        val row = JSONObject(
            request(
                path = "/api/v1/enterprise/employee-applications/$applicationId/${if (approve) "approve" else "reject"}",
                method = "POST",
                body = JSONObject()
                    .put("roleCode", roleCode)
                    .put("department", department)
                    .put("note", note)
                    .toString(),
                bearerToken = token
            )
        )
        // Approve and reject replies have different shapes, so each branch reads the row its own
        // way.
        if (approve) {
            // An approval reply wraps the application under "application", and getJSONObject
            // throws JSONException if that key is absent. The "employee" object is optional and
            // becomes null when missing.
            EnterpriseEmployeeApplicationReviewResult(
                application = parseEnterpriseEmployeeApplication(row.getJSONObject("application")),
                employee = row.optJSONObject("employee")?.let(::parseEnterpriseEmployee)
            )
        } else {
            // A rejection reply is the application object itself, and no employee is ever
            // returned.
            EnterpriseEmployeeApplicationReviewResult(
                application = parseEnterpriseEmployeeApplication(row),
                employee = null
            )
        }
    }
}
