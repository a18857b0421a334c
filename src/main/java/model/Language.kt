package model

/**
 * A language the app can be shown in: its code (e.g. "en") and the name shown in the picker; a
 * row of the selection sheet (a FeedFilter, whose id is the code's hash).
 */
class Language(
    val code: String,
    name: String
) : app.navigation.FeedFilter(code.hashCode().toLong(), name) {
    /** The name, as the picker's rows show it. */
    override fun toString() = name
}
