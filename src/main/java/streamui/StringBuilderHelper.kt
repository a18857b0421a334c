package streamui

/** Small helpers shared by the generated code, and texts built from a stream post's values. */
object StringBuilderHelper {

    /** Puts four layout tags into [map], each to its layout id: [tag1] to [id1], and so on. */
    @JvmStatic
    fun putEntries(
        id1: Int, map: HashMap<Any?, Any?>, tag1: String,
        id2: Int, tag2: String,
        id3: Int, tag3: String,
        id4: Int, tag4: String,
    ) {
        map[tag1] = id1
        map[tag2] = id2
        map[tag3] = id3
        map[tag4] = id4
    }

    /** A post type as the app names it, e.g. "announcement" as "Announcement". */
    @JvmStatic
    fun typeName(type: String): String = type.replaceFirstChar { it.uppercase() }

    /** A GraphQL field's condition, checked before the field is read: it must be there. */
    @JvmStatic
    fun checkCondition(condition: Any?) {
        checkNotNull(condition) { "A field's condition is null" }
    }
}
