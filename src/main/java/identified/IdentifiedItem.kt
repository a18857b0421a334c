package identified

/** A list entry told apart by its id (MultiTypeDiffCallback type 28). */
data class IdentifiedItem(val id: String = "")
