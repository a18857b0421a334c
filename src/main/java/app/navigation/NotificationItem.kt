package app.navigation

/**
 * A row of the notification-group picker: a school header (made from the school's name and id)
 * or one of the school's notification groups. Two items are equal when name, id, school and
 * category match, whatever their flags; the flags are changed in place while a selection is saved.
 */
data class NotificationItem(
    val name: String,
    val id: Long?,
    val schoolId: Long? = null,
    val category: String? = null,
) {
    /** Whether the device is (to be) subscribed to the group. */
    var enabled: Boolean = false

    /** Whether the row is ticked in the picker. */
    var selected: Boolean = false

    /** Set for a group the device had no subscription entry for yet. */
    var isNew: Boolean = false
}
