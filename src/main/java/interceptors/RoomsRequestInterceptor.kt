package interceptors

/**
 * Holds the selected class (ClassesRepository.loadClassSettings sets it) and puts its id where a
 * rooms path has the [CLASS_PLACEHOLDER].
 */
class RoomsRequestInterceptor : PlaceholderInterceptor(CLASS_PLACEHOLDER) {

    @Volatile
    var currentClassId: String? = null

    override val value: String? get() = currentClassId

    companion object {
        const val CLASS_PLACEHOLDER = "[class_id]"
    }
}
