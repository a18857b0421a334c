package chatmodels

/** A member of a thread as the thread's details give it (t_2 cases 9 and the last). */
data class ThreadMember(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val participantType: String = ""
)
