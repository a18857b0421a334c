package model

/**
 * A language the app can be shown in: its code (e.g. "en") and the name shown in the picker.
 */
data class Language(
    val code: String,
    val name: String
) {
    /** The name, as the picker's rows show it. */
    override fun toString() = name
}
