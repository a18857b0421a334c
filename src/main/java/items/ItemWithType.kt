package items

import nd.TabType

/**
 * A section of the selected class in the class menu: the tab it opens, its name and icon,
 * whether it is the one shown and its unread count (MultiTypeDiffCallback type 21).
 */
data class ItemWithType(
    val type: TabType,
    val name: String = "",
    val icon: Int = 0,
    val selected: Boolean = false,
    val notificationCount: Int = 0,
)
