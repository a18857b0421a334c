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
    val membersCount: Int? = null,
) {
    /** The user's id and role in the room, as the chat thread's callback reads them. */
    val currentUserId: String get() = userId
    val userRole: String get() = role
}
