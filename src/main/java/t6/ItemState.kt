package t6

/** The state of one page of a page indicator, told apart by its id. */
data class ItemState(val id: String = "")
