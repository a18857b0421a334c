package entities

import reporter.ParticipantEntity

/**
 * A thread of the messages list as it is cached: a row of `chats` with the `participants` its
 * `chat_participants` links name, read a page at a time.
 */
data class ThreadTriple(
    val id: String,
    val title: String,
    val lastMessage: String,
    val lastMessageAt: String,
    val unreadMessages: Boolean,
    val participantCount: Int,
    val participants: List<ParticipantEntity>,
    val threadType: String,
    val flaggedMessageCount: Int,
    val attachmentCount: Int,
    val isLastMessageFlagged: Boolean,
    val wardNames: List<String>,
    val lastMessageSender: String,
    val classId: String,
    val lastMessageReadAt: Long,
)
