package accessor

/** A list entry told apart by its key (MultiTypeDiffCallback type 24). */
data class ItemWithAccessor(val key: String = "")
