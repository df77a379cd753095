package org.galvivik.association.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Enterprise dashboard, employee, handover and department calls; each runs on the IO dispatcher.
class AssociationApiClient {

    suspend fun enterpriseDashboard(token: String, tenantId: String): EnterpriseDashboardSummary =
        withContext(Dispatchers.IO) {
            // JSONObject throws JSONException when the reply is not a JSON object.
            parseEnterpriseDashboard(
                JSONObject(request("/api/v1/enterprise/tenants/$tenantId/dashboard", bearerToken = token))
            )
        }

    suspend fun enterpriseEmployees(token: String, tenantId: String): List<EnterpriseEmployeeSummary> =
        withContext(Dispatchers.IO) {
            // JSONArray throws JSONException if the reply is not a JSON array, so an object-shaped
            // reply raises an exception rather than giving an empty list.
            JSONArray(request("/api/v1/enterprise/tenants/$tenantId/employees", bearerToken = token))
                .toList(::parseEnterpriseEmployee)
        }

    suspend fun enterpriseEmployeeHandovers(
        token: String,
        tenantId: String
    ): List<EnterpriseEmployeeHandoverSummary> =
        withContext(Dispatchers.IO) {
            JSONArray(request("/api/v1/enterprise/tenants/$tenantId/handovers", bearerToken = token))
                .toList(::parseEnterpriseEmployeeHandover)
        }

    suspend fun enterpriseEmployeeHandoverOverview(
        token: String,
        employeeId: String
    ): EnterpriseEmployeeHandoverOverview =
        withContext(Dispatchers.IO) {
            // Same path as the POST in createEnterpriseEmployeeHandover, but no method or body is
            // passed, and the reply is read as an overview object.
            parseEnterpriseEmployeeHandoverOverview(
                JSONObject(request("/api/v1/enterprise/employees/$employeeId/handover", bearerToken = token))
            )
        }

    suspend fun createEnterpriseEmployeeHandover(
        token: String,
        employeeId: String,
        successorEmployeeId: String,
        note: String
    ): EnterpriseEmployeeHandoverSummary =
        withContext(Dispatchers.IO) {
            // Arguments to request are positional here: path, method, body, then bearer token.
            // Swapping body and token would send the token as the body.
            parseEnterpriseEmployeeHandover(
                JSONObject(
                    request(
                        "/api/v1/enterprise/employees/$employeeId/handover",
                        "POST",
                        JSONObject()
                            .put("successorEmployeeId", successorEmployeeId)
                            .put("note", note)
                            .toString(),
                        token
                    )
                )
            )
        }

    suspend fun acceptEnterpriseEmployeeHandover(
        token: String,
        handoverId: String
    ): EnterpriseEmployeeHandoverSummary =
        withContext(Dispatchers.IO) {
            // Sends an empty JSON object as the body even though no fields are needed; the reply
            // is parsed as the updated handover summary.
            parseEnterpriseEmployeeHandover(
                JSONObject(
                    request(
                        "/api/v1/enterprise/handovers/$handoverId/accept",
                        "POST",
                        JSONObject().toString(),
                        token
                    )
                )
            )
        }

    suspend fun cancelEnterpriseEmployeeHandover(
        token: String,
        handoverId: String,
        note: String
    ): EnterpriseEmployeeHandoverSummary =
        withContext(Dispatchers.IO) {
            // The note is the only body field for cancel; accept sends no fields.
            parseEnterpriseEmployeeHandover(
                JSONObject(
                    request(
                        "/api/v1/enterprise/handovers/$handoverId/cancel",
                        "POST",
                        JSONObject().put("note", note).toString(),
                        token
                    )
                )
            )
        }

    suspend fun enterpriseDepartments(token: String, tenantId: String): List<EnterpriseDepartmentSummary> =
        withContext(Dispatchers.IO) {
            JSONArray(request("/api/v1/enterprise/tenants/$tenantId/departments", bearerToken = token))
                .toList(::parseEnterpriseDepartment)
        }

    suspend fun createEnterpriseDepartment(
        token: String,
        tenantId: String,
        name: String,
        description: String,
        managerMemberId: String,
        sortOrder: Int
    ): EnterpriseDepartmentSummary =
        withContext(Dispatchers.IO) {
            // sortOrder goes out as a JSON number, not a string.
            parseEnterpriseDepartment(
                JSONObject(
                    request(
                        "/api/v1/enterprise/tenants/$tenantId/departments",
                        "POST",
                        JSONObject()
                            .put("name", name)
                            .put("description", description)
                            .put("managerMemberId", managerMemberId)
                            .put("sortOrder", sortOrder)
                            .toString(),
                        token
                    )
                )
            )
        }
}
