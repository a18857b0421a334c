package items

/** A class of the class menu: its id, name and unread count (MultiTypeDiffCallback type 22). */
data class ItemBasic(val id: String = "", val name: String = "", val notificationCount: Int = 0)
