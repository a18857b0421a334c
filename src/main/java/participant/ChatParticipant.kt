package participant

/**
 * A participant of a chat thread. participantId is the participant's user id and readAt the time
 * they last read the thread.
 */
data class ChatParticipant(
    val id: String = "",
    val participantId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val participantType: String = "",
    val readAt: String? = null
) {
    /**
     * First and last name, as a thread lists its participants.
     */
    val name: String
        get() = "$firstName $lastName"

    /** The participant's type, as a participant's row reads it for its role title (ThreadMapper.roleTitle). */
    val role: String
        get() = participantType
}
