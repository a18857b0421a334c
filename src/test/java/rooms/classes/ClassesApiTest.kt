/*
 * Runs a real ClassesApi through Retrofit and Gson against a small local HTTP server. The server
 * records each request's URI together with its ward header and answers two known paths; any other
 * path gets a 404. The tests check how the JSON fields map onto the models and how an HTTP error
 * comes back from safeApiCall.
 */
package rooms.classes

import app.result.ResultError
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import network.safeApiCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

class ClassesApiTest {
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which the Retrofit base URL then reads from the
     * server's address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            // The ward header is logged beside the URI, so a request without it shows as
            // "ward=null".
            requests += uri + " ward=" + exchange.requestHeaders.getFirst("Lms-Ward-Id")
            val (status, body) = when {
                uri == "/v1/classes/c7/settings" -> 200 to """{"settings":{"documents":true,"class_info":false}}"""
                uri.startsWith("/v1/classes_teachers") -> 200 to
                    """{"classes":[{"id":"c7","className":"Algebra","published":true,"teachers":[{"firstName":"Ada"}]},null]}"""
                else -> 404 to """{"error":"not found"}"""
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ClassesApi::class.java)

    @After fun stop() = server.stop(0)

    @Test fun readsClassSettingsAndClassesFromTheServersJson() = runBlocking {
        val settings = api.getClassSettings("c7").body()!!.settings!!
        assertEquals(true to false, settings.isDocumentsEnabled to settings.isClassInfoEnabled)
        // The JSON has no messages setting, so that field stays null.
        assertEquals(null, settings.isMessagesEnabled)

        val classes = api.getClassesTeachers("w3", "name").body()!!.classes!!
        assertEquals("Algebra", classes[0]!!.className)
        // The null entry in the server's classes array stays null in the list.
        assertEquals(null, classes[1])
        // The ward id goes into the header and the order into the order_by query parameter.
        assertEquals("/v1/classes_teachers?order_by=name ward=w3", requests.last())
    }

    @Test fun missingClassIsAnHttpError() = runBlocking {
        val result = safeApiCall { api.getClassSettings("gone") }
        // The 404 from the server's fallback route comes back as a ResultError carrying that code.
        assertEquals(404, (result as ResultError).code)
    }
}
