package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the current [value] where a request's path has [placeholder], and asks the server to answer
 * in [language] (none until the user picks one).
 */
abstract class PlaceholderInterceptor(private val placeholder: String) : Interceptor {

    /** The language the server is asked to answer in; none until one is set. */
    @Volatile
    var language: String? = null

    protected abstract val value: String?

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { r -> language?.let { r.newBuilder().header("Accept-Language", it).build() } ?: r }
        val url = request.url.toString()
        val value = value
        if (value == null || !url.contains(placeholder)) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(url.replace(placeholder, value)).build())
    }
}
