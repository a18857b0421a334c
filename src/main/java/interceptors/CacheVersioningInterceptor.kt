package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Holds the selected school and section (SchoolsRepository.selectSchool/selectSection set them) and
 * puts the section id where a media path has the [SECTION_PLACEHOLDER].
 */
class CacheVersioningInterceptor : Interceptor {

    @Volatile
    var currentSchoolId: String? = null

    @Volatile
    var currentSchoolToken: String? = null

    @Volatile
    var currentSectionId: String? = null

    /** The language the server is asked to answer in; none until the user picks one. */
    @Volatile
    private var languageCode: String? = null

    fun setLanguage(code: String) {
        languageCode = code
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { r -> languageCode?.let { r.newBuilder().header("Accept-Language", it).build() } ?: r }
        val url = request.url.toString()
        val sectionId = currentSectionId
        if (sectionId == null || !url.contains(SECTION_PLACEHOLDER)) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(url.replace(SECTION_PLACEHOLDER, sectionId)).build())
    }

    companion object {
        const val SECTION_PLACEHOLDER = "[section_id]"
    }
}
