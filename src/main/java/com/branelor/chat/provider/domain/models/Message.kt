package com.branelor.chat.provider.domain.models

import app.model.MessageType
import com.branelor.attachments.provider.domain.Attachment
import participant.ChatParticipant

/**
 * A message of a chat thread. deliveryId is made on the device and matches a sent message with
 * the copy the server sends back. status: 1 = sending, 2 = failed, 3 = delivered.
 */
data class Message(
    val id: String = "",
    val deliveryId: String = "",
    val chatThreadId: String = "",
    val content: String = "",
    val status: Int = 0,
    val createdAt: String = "",
    val createdBy: ChatParticipant = ChatParticipant(),
    val association: MessageAssociation = MessageAssociation(),
    val messageAttachments: List<Attachment> = emptyList(),
    val readReceipts: List<ReadReceipt> = emptyList(),
    val translation: Translation = Translation(),
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetails = FlagDetails(),
    val messageType: MessageType? = null,
    val markAsRead: Boolean = false,
    val visibility: String = ""
)

/**
 * What a message is about. type NONE means no association.
 */
data class MessageAssociation(
    val id: String = "",
    val type: AssociationType = AssociationType.NONE,
    val name: String = "",
    val title: String = ""
)

/**
 * The order is read by ordinal: 1 is an assignment and 2 a behaviour (PBIS) note.
 */
enum class AssociationType {
    NONE,
    ASSIGNMENT,
    PBIS_NOTE
}

/**
 * The message content in another language; text is empty until the message is translated.
 */
data class Translation(
    val text: String = "",
    val language: String = ""
)

/**
 * When a participant read the message.
 */
data class ReadReceipt(
    val userId: String = "",
    val readAt: String = ""
)

/**
 * The flag on a message. status and resolutionType are the server's enum names.
 */
data class FlagDetails(
    val status: String = "",
    val messageFlagId: String = "",
    val reportedBy: Reporter = Reporter(),
    val resolvedAt: String = "",
    val resolutionType: String = ""
)

/**
 * Who flagged a message.
 */
data class Reporter(
    val firstName: String = "",
    val friendlyId: String = "",
    val id: String = "",
    val lastName: String = "",
    val userId: String = ""
)
