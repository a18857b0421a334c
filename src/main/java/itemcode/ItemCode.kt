package itemcode

/** A coded entry with its label (MultiTypeDiffCallback types 7, 16, 18-20). */
data class ItemCode(val code: String = "", val label: String = "")
