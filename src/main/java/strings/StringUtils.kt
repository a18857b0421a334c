package strings

/**
 * String checks used in descriptor parsing.
 */
object StringUtils {
    @JvmStatic
    fun endsWith(text: String, suffix: Char): Boolean = text.endsWith(suffix)
}
