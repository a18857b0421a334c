/*
 * Feed result holding untyped elements, a page total and a mutable item count.
 */
package app.feed.model

data class CombinedFeedList(
    val elements: List<*> = listOf<Any>(),
    val totalPages: Int = 1,
    var totalCount: Int = 20
)
