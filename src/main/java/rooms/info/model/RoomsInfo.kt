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
)
