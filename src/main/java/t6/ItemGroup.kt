package t6

/** A group of entries, told apart by its id (MultiTypeDiffCallback type 10). */
data class ItemGroup(val id: String = "")
