package menu

/** A change of the shared side menu: what it was opened or closed for, and whether it is open. */
data class MenuEvent(val title: String, val isOpen: Boolean)
