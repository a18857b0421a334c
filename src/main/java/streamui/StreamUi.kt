package streamui

/**
 * One post of the class stream as the stream list shows it. translated is true once content and
 * title hold the translation.
 */
data class StreamUi(
    val id: String,
    val type: String,
    val title: String,
    val content: String,
    val author: String,
    val createdAt: String,
    val translated: Boolean = false,
)
