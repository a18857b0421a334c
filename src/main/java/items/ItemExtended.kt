package items

/** A list entry told apart by its id (MultiTypeDiffCallback type 23). */
data class ItemExtended(val id: String = "")
