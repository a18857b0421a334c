package app.feed.model

/**
 * An item of the combined feed: a news article or a live-feed post, told apart by its base id
 * (MultiTypeDiffCallback type 2).
 */
interface FeedItem {
    val baseId: Long
}
