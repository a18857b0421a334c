package app.navigation

/**
 * A row of a selection sheet: a choice (a feed filter, a team, a language, a department) or, with
 * id 0, a header that groups the rows below it.
 */
data class FeedFilter(@JvmField val id: Long, @JvmField val name: String)
