package streamui

/** Texts built from a stream post's values. */
object StringBuilderHelper {

    /** A post type as the app names it, e.g. "announcement" as "Announcement". */
    @JvmStatic
    fun typeName(type: String): String = type.replaceFirstChar { it.uppercase() }
}
