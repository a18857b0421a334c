package entries

/** A list entry told apart by its position (MultiTypeDiffCallback type 27). */
data class ItemEntry(val position: Int = 0)
