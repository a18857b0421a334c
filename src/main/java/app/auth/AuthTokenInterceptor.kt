package app.auth

import okhttp3.Interceptor
import okhttp3.Response
import java.net.URL

/**
 * Attaches the user's jwt token to requests for the rooms host, the auth service API
 * and the files API, and adds it as a `token` query parameter to `query` requests.
 */
class AuthTokenInterceptor(private val roomsUrl: String) : Interceptor {

    var userToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request().newBuilder().build()
        val urlString = request.url.toString()
        val isAuthService = urlString.startsWith("https://id.service.example/") && urlString.contains("/api/")
        val roomsHost = URL(roomsUrl).host
        val isRoomsHost = request.url.host.equals(roomsHost, ignoreCase = true) ||
            request.url.host.endsWith(".$roomsHost", ignoreCase = true)
        // The files API is a path of the rooms host; the marker elsewhere in a URL or on another host gets no token.
        val isGraphql = isRoomsHost && request.url.encodedPath.startsWith("/files-api/")

        if (isRoomsHost || isAuthService || isGraphql) {
            userToken?.let { jwt ->
                val builder = request.newBuilder()
                if(request.header("Authorization") == null) {
                    val bearerJwt = if (jwt.startsWith("Bearer ")) {
                        jwt
                    } else {
                        "Bearer $userToken"
                    }
                    builder.header("Authorization", bearerJwt)
                }
                request = builder.build()
            }
        }

        if (request.url.pathSegments.contains("query") && (isRoomsHost || isAuthService || isGraphql)) {
            userToken?.let {
                val newUrl = request.url.newBuilder().addQueryParameter("token", it).build()
                request = request.newBuilder().url(newUrl).build() // Rebuild the request with the modified URL
            }
        }
        return chain.proceed(request)
    }
}
