package app.feed.model

/** A list entry told apart by its position (MultiTypeDiffCallback type 3). */
data class ListItem(val position: Int = 0)
