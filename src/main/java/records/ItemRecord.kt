package records

/** A list entry told apart by its id (MultiTypeDiffCallback type 26). */
data class ItemRecord(val id: String = "")
