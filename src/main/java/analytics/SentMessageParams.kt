package analytics

/**
 * Parameters of the chat analytics events (ViewMessagesSection, ViewChatThread,
 * ComposeChatThread); productSection is always the messages section.
 */
data class SentMessageParams(
    val classId: String,
    val threadId: String = "",
    val threadType: String = "",
    val numOfParticipants: String = ""
) {
    val productSection: String = "Messages"
}
