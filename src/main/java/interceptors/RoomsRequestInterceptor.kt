package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Holds the selected class (ClassesRepository.loadClassSettings sets it) and puts its id where a
 * rooms path has the [CLASS_PLACEHOLDER].
 */
class RoomsRequestInterceptor : Interceptor {

    @Volatile
    var currentClassId: String? = null

    /** The language the server is asked to answer in; none until the user picks one. */
    @Volatile
    private var languageCode: String? = null

    fun setLanguage(code: String) {
        languageCode = code
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { r -> languageCode?.let { r.newBuilder().header("Accept-Language", it).build() } ?: r }
        val url = request.url.toString()
        val classId = currentClassId
        if (classId == null || !url.contains(CLASS_PLACEHOLDER)) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(url.replace(CLASS_PLACEHOLDER, classId)).build())
    }

    companion object {
        const val CLASS_PLACEHOLDER = "[class_id]"
    }
}
