package athletics

/**
 * One line of a game's score text; isPrimary marks the main line.
 */
data class ScoreLine(
    val id: String,
    val text: String,
    val isPrimary: Boolean
)
