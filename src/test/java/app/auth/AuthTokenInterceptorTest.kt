/*
 * Checks which requests an auth interceptor signs, judged by the host of the rooms base URL it is
 * built with. A local HttpServer records each request's Authorization header and URI. Each call
 * sends one request through a new OkHttp client that carries the interceptor. A same-host request
 * with no header of its own gets a Bearer header and the token added to its query. A request with
 * its own header keeps it and gains no query. Requests to other hosts are left unsigned, including
 * hosts whose name only starts with the rooms host.
 */
package app.auth

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class AuthTokenInterceptorTest {
    private val seen = mutableListOf<Pair<String?, String>>()
    private lateinit var server: HttpServer

    @Before fun start() {
        // Port 0 lets the system pick a free port, which each test reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seen += exchange.requestHeaders.getFirst("Authorization") to exchange.requestURI.toString()
            // Status 204 with length -1 sends no body, so the client's call ends at once.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
    }

    @After fun stop() = server.stop(0)

    private fun call(interceptor: AuthTokenInterceptor, url: String, authorization: String? = null) {
        val request = Request.Builder().url(url).apply { authorization?.let { header("Authorization", it) } }.build()
        OkHttpClient.Builder().addInterceptor(interceptor).build().newCall(request).execute().close()
    }

    @Test fun signsRoomsRequestsAndQueries() {
        val port = server.address.port
        val interceptor = AuthTokenInterceptor("http://127.0.0.1:$port/rooms/").apply { userToken = "jwt" }
        call(interceptor, "http://127.0.0.1:$port/api/query")
        call(interceptor, "http://127.0.0.1:$port/classes", authorization = "Basic own")
        // The request without its own header gets both the Bearer header and a token query
        // parameter.
        assertEquals("Bearer jwt" to "/api/query?token=jwt", seen[0])
        assertEquals("Basic own" to "/classes", seen[1])
    }

    @Test fun leavesOtherHostsAlone() {
        val port = server.address.port
        val interceptor = AuthTokenInterceptor("http://rooms.invalid/").apply { userToken = "Bearer jwt" }
        call(interceptor, "http://127.0.0.1:$port/news")
        call(interceptor, "http://127.0.0.1:$port/files-api/files/1?from=files-api")
        assertEquals(listOf(null, null), seen.map { it.first })
    }

    @Test fun leavesHostsMerelyContainingTheRoomsHostAlone() {
        val port = server.address.port
        val interceptor = AuthTokenInterceptor("http://127.0.0/").apply { userToken = "jwt" }
        call(interceptor, "http://127.0.0.1:$port/x/query")
        assertEquals(null to "/x/query", seen.single())
    }
}
