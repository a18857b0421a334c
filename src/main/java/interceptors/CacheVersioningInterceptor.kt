package interceptors

/**
 * Holds the selected school and section (SchoolsRepository.selectSchool/selectSection set them) and
 * puts the section id where a media path has the [SECTION_PLACEHOLDER].
 */
class CacheVersioningInterceptor : PlaceholderInterceptor(SECTION_PLACEHOLDER) {

    @Volatile
    var currentSchoolId: String? = null

    @Volatile
    var currentSchoolToken: String? = null

    @Volatile
    var currentSectionId: String? = null

    override val value: String? get() = currentSectionId

    companion object {
        const val SECTION_PLACEHOLDER = "[section_id]"
    }
}
