package org.galvivik.association.core

import android.util.Base64
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class AssociationApiClient(
    private val baseUrl: String
) {
    /** 中文作用：把企业机会转为任务，返回任务信息。 */
    suspend fun convertEnterpriseOpportunityToTask(
        token: String,
        opportunityId: String
    ): EnterpriseTaskSummary = withContext(Dispatchers.IO) {
        // The priority is always sent as the same fixed value.
        parseEnterpriseTask(
            JSONObject(
                request(
                    "/api/v1/enterprise/opportunities/$opportunityId/task",
                    "POST",
                    JSONObject().put("priority", "高").toString(),
                    token
                )
            )
        )
    }
    /** 中文作用：把企业机会转为合同，返回合同信息。 */
    suspend fun convertEnterpriseOpportunityToContract(
        token: String,
        opportunityId: String
    ): EnterpriseContractSummary = withContext(Dispatchers.IO) {
        parseEnterpriseContract(
            JSONObject(
                request("/api/v1/enterprise/opportunities/$opportunityId/contract", "POST", bearerToken = token)
            )
        )
    }
    /** 中文作用：读取租户的合同列表。 */
    suspend fun enterpriseContracts(token: String, tenantId: String): List<EnterpriseContractSummary> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/enterprise/contracts?tenantId=${tenantId}", bearerToken = token)).toList { row ->
            parseEnterpriseContract(row)
        }
    }
    /**
     * Advances an enterprise contract by posting the given action.
     * 中文作用：推进合同状态，返回最新合同信息。
     */
    suspend fun advanceEnterpriseContract(
        token: String,
        contractId: String,
        action: String
    ): EnterpriseContractSummary = withContext(Dispatchers.IO) {
        // The action becomes the last path segment. The same operator and note are sent on every
        // call.
        parseEnterpriseContract(
            JSONObject(
                request(
                    "/api/v1/enterprise/contracts/$contractId/$action",
                    "POST",
                    JSONObject()
                        .put("operator", "移动端企业管理员")
                        .put("note", "企业空间移动端处理")
                        .toString(),
                    token
                )
            )
        )
    }

    /** 中文作用：读取租户的文件列表。 */
    suspend fun enterpriseFiles(token: String, tenantId: String): List<EnterpriseFileSummary> = withContext(Dispatchers.IO) {
        JSONArray(request("/api/v1/enterprise/tenants/$tenantId/files", bearerToken = token)).toList { row ->
            parseEnterpriseFile(row)
        }
    }
    /**
     * Archives an enterprise file.
     * 中文作用：归档文件并返回结果。
     */
    suspend fun archiveEnterpriseFile(token: String, fileId: String): EnterpriseFileSummary = withContext(Dispatchers.IO) {
        parseEnterpriseFile(
            JSONObject(
                request("/api/v1/enterprise/files/$fileId/archive", "POST", bearerToken = token)
            )
        )
    }

    /**
     * Uploads a file to the tenant's enterprise files, sending its content as Base64 in JSON.
     * 中文作用：上传文件并等待接口返回。
     */
    suspend fun uploadEnterpriseFile(
        token: String,
        tenantId: String,
        category: String,
        title: String,
        fileName: String,
        contentType: String,
        data: ByteArray,
        linkedType: String,
        linkedId: String,
        visibility: String,
        note: String
    ): EnterpriseFileSummary = withContext(Dispatchers.IO) {
        // The file bytes travel inside the JSON body as Base64, so the payload grows by about 4/3.
        // For example, 3 MB of data becomes 4 MB of text. NO_WRAP keeps the Base64 text free of
        // line breaks.
        parseEnterpriseFile(
            JSONObject(
                request(
                    "/api/v1/enterprise/tenants/$tenantId/files/upload",
                    "POST",
                    JSONObject()
                        .put("category", category)
                        .put("title", title)
                        .put("fileName", fileName)
                        .put("contentType", contentType)
                        .put("dataBase64", Base64.encodeToString(data, Base64.NO_WRAP))
                        .put("linkedType", linkedType)
                        .put("linkedId", linkedId)
                        .put("visibility", visibility)
                        .put("note", note)
                        .toString(),
                    token
                )
            )
        )
    }

    /**
     * Downloads enterprise file content with a bearer token; the body is capped at 10 MB
     * and error bodies at 1 MB.
     */
    suspend fun downloadEnterpriseFile(token: String, fileId: String): ByteArray = withContext(Dispatchers.IO) {
        // Trailing slashes are trimmed so a base such as "host/" joins "/api/..." with a single
        // slash. This call opens its own connection instead of going through request() so the body
        // can be read as raw bytes.
        val connection = URL("${baseUrl.trimEnd('/')}/api/v1/enterprise/files/$fileId/content").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Authorization", "Bearer $token")
            val status = connection.responseCode
            // Any non-2xx status throws. The error body goes into the message, or an empty text
            // when the server sends no error stream.
            if (status !in 200..299) {
                // The error body is read only up to 1 MB, since it is used just for the exception
                // message.
                val message = connection.errorStream?.use { String(it.readBoundedBytes(1024 * 1024), Charsets.UTF_8) }.orEmpty()
                throw IllegalStateException("HTTP ${connection.responseCode}: $message")
            }
            // The file body is read only up to 10 MB.
            connection.inputStream.use { it.readBoundedBytes(10 * 1024 * 1024) }
        } finally {
            // Disconnecting in finally releases the connection on both the success path and the
            // throwing path.
            connection.disconnect()
        }
    }

}
