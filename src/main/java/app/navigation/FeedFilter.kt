package app.navigation

/**
 * A row of a selection sheet: a choice (a feed filter, a team, a language, a department) or, with
 * id 0, a header that groups the rows below it. Rows are equal when id and name match; other
 * pickers' items may extend it to be shown by their name.
 */
open class FeedFilter(@JvmField val id: Long, @JvmField val name: String) {
    override fun equals(other: Any?): Boolean =
        other is FeedFilter && other.javaClass == javaClass && other.id == id && other.name == name

    override fun hashCode(): Int = 31 * id.hashCode() + name.hashCode()

    override fun toString(): String = "FeedFilter(id=$id, name=$name)"
}
