package streamui

/**
 * One post of the class stream as the stream list shows it: its own title and text, and once a
 * translation is loaded, the translated title and content. translated is true while the
 * translation is shown.
 */
data class StreamUi(
    val id: String,
    val type: String,
    val postTitle: String,
    val postContent: String,
    val author: String,
    val createdAt: String,
    var translated: Boolean = false,
    val status: String = "",
) {
    /** The translated title; empty until a translation is loaded. */
    var title: String = ""

    /** The translated content; empty until a translation is loaded. */
    var content: String = ""

    fun id(): String = id

    /** The title and text shown now: the translation while it is shown, else the post's own. */
    val shownTitle: String get() = if (translated) title else postTitle
    val shownContent: String get() = if (translated) content else postContent
}
