// Stand-in for the association's API server, which can't be had here: a plain HTTP server on
// loopback that answers each request from the routes it is given (a routes file or a test) and
// records every request it gets. It holds no data of its own.
package org.galvivik.association.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.Base64
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Routes are keyed "METHOD /path?query" on the raw path as sent; a key with the query is tried
 * first, then the same key without it. A call outside /api/v1/auth/ without a bearer token gets
 * 401 unless its route is public, a call without a route gets 404, both with a JSON error.
 */
class AssociationApiStandIn private constructor(port: Int, private val log: File?) : AutoCloseable {
    class Answer(val status: Int, val contentType: String, val body: ByteArray, val public: Boolean = false)

    /** One request as it arrived; header names are matched case-insensitively. */
    data class RecordedRequest(
        val method: String,
        val path: String,
        val headers: Map<String, String>,
        val body: String,
    )

    private val routes = ConcurrentHashMap<String, Answer>()
    private val recorded = CopyOnWriteArrayList<RecordedRequest>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Every request so far, oldest first. */
    val requests: List<RecordedRequest> get() = recorded.toList()

    /** The address to give the app, such as http://<loopback>:<port>, without a trailing slash. */
    val baseUrl: String = server.address.let { URI("http", null, it.address.hostAddress, it.port, null, null, null).toString() }

    init {
        server.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
    }

    /** Adds or replaces the JSON answer of one route; [json] is sent as it is given; a [public] route needs no token. */
    fun route(method: String, pathWithQuery: String, status: Int, json: String, public: Boolean = false) = apply {
        routes["${method.uppercase()} $pathWithQuery"] = Answer(status, JSON_TYPE, json.toByteArray(Charsets.UTF_8), public)
    }

    /** Adds or replaces a download: [bytes] sent with [contentType]. */
    fun routeBytes(method: String, pathWithQuery: String, contentType: String, bytes: ByteArray, status: Int = 200) = apply {
        routes["${method.uppercase()} $pathWithQuery"] = Answer(status, contentType, bytes)
    }

    /** Adds or replaces every route of a routes file (format: see the companion). */
    fun routes(file: File) = apply {
        JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonObject.entrySet().forEach { (key, value) ->
            val spec = value.asJsonObject
            val status = spec.get("status")?.asInt ?: 200
            val method = key.substringBefore(' ')
            val path = key.substringAfter(' ')
            if (spec.has("base64")) {
                routeBytes(method, path, spec.text("contentType") ?: "application/octet-stream", Base64.getDecoder().decode(spec.text("base64")), status)
            } else {
                route(method, path, status, spec.get("json")?.toString() ?: "{}", spec.get("public")?.asBoolean == true)
            }
        }
    }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
        val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        exchange.requestHeaders.forEach { (name, values) -> headers[name] = values.joinToString(",") }
        val request = RecordedRequest(exchange.requestMethod, path, headers, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        recorded.add(request)
        log?.appendText(GSON.toJson(request) + "\n", Charsets.UTF_8)
        val bearer = headers["Authorization"]?.takeIf { it.startsWith("Bearer ") && it.length > 7 }
        val route = routes["${request.method} $path"] ?: routes["${request.method} ${uri.rawPath}"]
        val answer = if (bearer == null && !uri.rawPath.startsWith("/api/v1/auth/") && route?.public != true) {
            errorAnswer(401, "unauthorized", "未登录或登录已过期")
        } else {
            route ?: errorAnswer(404, "not_found", "没有这个接口：${request.method} $path")
        }
        exchange.responseHeaders.add("Content-Type", answer.contentType)
        exchange.sendResponseHeaders(answer.status, if (answer.body.isEmpty()) -1 else answer.body.size.toLong())
        if (answer.body.isNotEmpty()) exchange.responseBody.write(answer.body)
    }

    private fun errorAnswer(status: Int, code: String, message: String) = Answer(
        status,
        JSON_TYPE,
        JsonObject().apply { addProperty("error", code); addProperty("message", message) }.toString().toByteArray(Charsets.UTF_8),
    )

    /**
     * Routes file: one JSON object whose keys are "METHOD /path?query" and whose values are
     * {"status": 200, "json": <any JSON>, "public": true} ("public" optional: answered without a token) or, for a download, {"status": 200, "contentType":
     * "application/pdf", "base64": "<bytes>"}; status defaults to 200.
     */
    companion object {
        private const val JSON_TYPE = "application/json; charset=utf-8"
        private val GSON = GsonBuilder().disableHtmlEscaping().create()

        private fun JsonObject.text(name: String): String? = get(name)?.asString

        /** Starts on loopback; [port] 0 takes a free one. [log] gets each request as a JSON line. */
        fun start(routesFile: File, port: Int = 0, log: File? = null) = AssociationApiStandIn(port, log).apply {
            runCatching { routes(routesFile) }.onFailure { close(); throw it }
        }

        /** Starts on a free loopback port with [routes] ("METHOD /path?query" to a JSON body, status 200). */
        fun start(routes: Map<String, String> = emptyMap()) = AssociationApiStandIn(0, null).apply {
            routes.forEach { (key, json) -> route(key.substringBefore(' '), key.substringAfter(' '), 200, json) }
        }

        /** Args: routes file, optional port, optional log file (default target/stand-in-requests.jsonl). */
        @JvmStatic
        fun main(args: Array<String>) {
            require(args.isNotEmpty()) { "usage: AssociationApiStandIn <routes.json> [port] [log file]" }
            val log = File(args.getOrNull(2) ?: "target/stand-in-requests.jsonl").apply { parentFile?.mkdirs() }
            val standIn = start(File(args[0]), args.getOrNull(1)?.toInt() ?: 0, log)
            println("Association API stand-in at ${standIn.baseUrl} (requests logged to ${log.path})")
        }
    }
}
