package grouping

/** The header of a group of entries, told apart by its id (MultiTypeDiffCallback type 11). */
data class ItemGroupHeader(val id: String = "")
