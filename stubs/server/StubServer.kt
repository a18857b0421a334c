/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * keeps its data in memory (seeded from data.json beside this file) and answers the calls of the
 * app's own Retrofit interfaces, each answer computed from the request and that data.
 */
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(port: Int = 0, dataFile: File = File("stubs/server/data.json")) {

    /** Everything the server knows; routes read and change it. */
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** Every request as "METHOD /path?query", oldest first. */
    val requests = mutableListOf<String>()

    private val gson = GsonBuilder().serializeNulls().create()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** One request as the routes see it. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val body: String, val headers: Map<String, String>)

    /**
     * The routes of each part of the app, tried in turn: each answers a call it knows with a status
     * and a body (a JsonElement, or a String or ByteArray sent as it is, or a URI to redirect to), or null.
     */
    private val routes: List<StubServer.(Call) -> Pair<Int, Any>?> = listOf(
        StubServer::classesRoutes,
        StubServer::chatSignInRoutes,
        StubServer::chatAttachRoutes,
        StubServer::chatRoutes,
        StubServer::chatViewerRoutes,
        StubServer::chatInfoRoutes,
        StubServer::chatOptionsRoutes,
        StubServer::chatNewRoutes,
        StubServer::authRoutes,
        StubServer::settingsRoutes,
        StubServer::mediaRoutes,
        StubServer::documentsRoutes,
        StubServer::formsRoutes,
        StubServer::assignRoutes,
        StubServer::submitRoutes,
        StubServer::behaviorRoutes,
    )

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = query(exchange.requestURI.rawQuery)
        synchronized(requests) { requests += "${exchange.requestMethod} ${exchange.requestURI}" }
        val call = Call(exchange.requestMethod, path, query, exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() })
        val (status, body) = synchronized(data) {
            when {
                exchange.requestMethod == "GET" && path == "/v2/secondary_organizations.json" ->
                    schools(query["organization_id"]?.toLongOrNull())
                exchange.requestMethod == "GET" && HOME.matches(path) ->
                    home(HOME.matchEntire(path)!!.groupValues[1].toLong())
                else -> routes.firstNotNullOfOrNull { it(this, call) } ?: (404 to error("no route for ${exchange.requestMethod} $path"))
            }
        }
        // A URI answers as a redirect to it.
        if (body is java.net.URI) exchange.responseHeaders.add("Location", body.toString())
        val bytes = when (body) {
            is java.net.URI -> ByteArray(0)
            is ByteArray -> body
            is String -> body.toByteArray()
            else -> gson.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", when (body) {
            is ByteArray -> "application/octet-stream"
            is String -> "text/html; charset=utf-8"
            else -> "application/json; charset=utf-8"
        })
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** The schools of one organization, with its feature flags. */
    private fun schools(organizationId: Long?): Pair<Int, Any> {
        val organization = organization(organizationId)
            ?: return 404 to error("no organization $organizationId")
        return 200 to JsonObject().apply {
            add("secondaryOrganizations", organization.getAsJsonArray("schools") ?: JsonArray())
            add("parentOrganizationFeatureFlags", organization.get("featureFlags"))
        }
    }

    /** A school's home screen: its menus and notifications. */
    private fun home(schoolId: Long): Pair<Int, Any> {
        val school = data.getAsJsonArray("organizations").flatMap { it.asJsonObject.getAsJsonArray("schools") }
            .map { it.asJsonObject }.firstOrNull { it.get("id").asLong == schoolId }
            ?: return 404 to error("no school $schoolId")
        return 200 to (school.getAsJsonObject("home") ?: JsonObject().apply {
            add("menus", JsonArray())
            add("notifications", JsonArray())
        })
    }

    private fun organization(id: Long?): JsonObject? =
        data.getAsJsonArray("organizations").map { it.asJsonObject }
            .firstOrNull { id != null && it.get("id").asLong == id }

    /** A refusal's body: its message as plain text, which the app shows as it comes. */
    fun error(message: String): String = message

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    companion object {
        private val HOME = Regex("/v2/secondary_organizations/(\\d+)/home.json")

        /** Runs the server alone on the port given (default 8080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("stand-in server at ${server.baseUrl}")
        }
    }
}
