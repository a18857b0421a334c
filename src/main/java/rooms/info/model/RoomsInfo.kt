package rooms.info.model

/**
 * A room (for a guardian, a ward) as the rooms screens use it: its id, the key chat messages are
 * stored under, its name, the class selected in it and its school year.
 */
data class RoomsInfo(
    val id: String = "",
    val key: String = "",
    val name: String = "",
    val classId: String = "",
    val schoolYear: String? = null,
    val userId: String = "",
    val role: String = "",
) {
    /** The user's role, as the recipients list filters by it. */
    val userRole: String get() = role

    /** The audience a new thread is looked up for: the user's role. */
    val serviceId: String get() = role
}
