package app.feed.model

/** A feed entry as a list shows it, told apart by its base id (MultiTypeDiffCallback type 2). */
data class FeedItem(val baseId: Long = 0)
