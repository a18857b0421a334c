package app.feed.model

/**
 * A live-feed post as the live feed and the combined feed show it: who posted it, when, its text
 * and the address of the post ([link], opened on a tap in the combined feed). MultiTypeDiffCallback
 * type 3 tells posts apart by [position].
 */
data class ListItem(
    val id: Long,
    val author: String,
    val date: String,
    val text: String,
    val link: String,
    val position: Int = 0
) : FeedItem {
    override val baseId: Long get() = id
}
