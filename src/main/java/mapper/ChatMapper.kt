/*
 * Converts chat data three ways: server DTOs into domain messages, threads and participants;
 * domain messages into cache entities; and cache entities back into messages. Missing DTO text
 * becomes an empty string, a missing status or unread count becomes zero, and a missing flag
 * becomes false. A missing author, association or flag details becomes a default object. Enum
 * values are matched by exact name, so an unknown association type becomes NONE while an unknown
 * message type becomes null. Association, attachments and flag details pass through the cache as
 * JSON, and a null JSON column reads back as the default object or an empty list.
 */
package mapper

import app.model.MessageType
import cache.MessageEntity
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.provider.domain.models.AssociationType
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAssociation
import com.branelor.chat.provider.domain.models.Translation
import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadMessagesDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.provider.repository.remote.models.ParticipantDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import domain.ChatThread
import domain.ChatThreadMessages
import participant.ChatParticipant
import reporter.ParticipantEntity

/**
 * Maps the chat server's DTOs to the chat domain models, and the domain models to the cached
 * entities and back. Absent DTO fields become empty strings, zero or false.
 */
class ChatMapper {

    /**
     * One instance does both the writing in toMessageEntity and the reading in toMessage(entity),
     * so the JSON shape is the same in both directions.
     */
    private val gson = Gson()

    /**
     * Each text field falls back to an empty string; readAt stays null when the DTO has no
     * last-read time, and otherwise holds that value's toString form.
     */
    fun mapToChatParticipant(dto: ParticipantDTO): ChatParticipant = ChatParticipant(
        id = dto.id.orEmpty(),
        participantId = dto.userId.orEmpty(),
        firstName = dto.firstName.orEmpty(),
        lastName = dto.lastName.orEmpty(),
        avatarUrl = dto.avatarUrl.orEmpty(),
        email = dto.email.orEmpty(),
        participantType = dto.participantType.orEmpty(),
        readAt = dto.lastMessageReadAt?.toString()
    )

    /**
     * The association type is matched by name, so an unknown type name gives no association.
     */
    fun toMessage(dto: MessageDTO): Message = Message(
        id = dto.id.orEmpty(),
        deliveryId = dto.deliveryId.orEmpty(),
        chatThreadId = dto.chatThreadId.orEmpty(),
        content = dto.content.orEmpty(),
        status = dto.status ?: 0,
        createdAt = dto.createdAt.orEmpty(),
        createdBy = dto.createdBy?.let { mapToChatParticipant(it) } ?: ChatParticipant(),
        association = dto.association?.let { association ->
            MessageAssociation(
                association.id,
                AssociationType.values().firstOrNull { it.name == association.typeName } ?: AssociationType.NONE,
                association.name
            )
        } ?: MessageAssociation(),
        messageAttachments = dto.messageAttachments.orEmpty().map {
            // Each attachment is built positionally from the DTO's snake_case fields, and a
            // missing isFlagged counts as not flagged.
            Attachment(
                it.id.orEmpty(),
                it.presigned_url.orEmpty(),
                it.public_url.orEmpty(),
                it.file_name.orEmpty(),
                it.mime_type.orEmpty(),
                isFlagged = it.isFlagged ?: false
            )
        },
        isFlagged = dto.isFlagged ?: false,
        flagDetails = dto.flagDetails ?: FlagDetails(),
        messageType = MessageType.values().firstOrNull { it.name == dto.messageType },
        visibility = dto.visibility.orEmpty()
    )

    /**
     * A null DTO gives two empty lists instead of failing, and both lists keep the DTO's order.
     */
    fun toChatThreadMessages(dto: ChatThreadMessagesDTO?): ChatThreadMessages = ChatThreadMessages(
        dto?.messages.orEmpty().map { toMessage(it) },
        dto?.participants.orEmpty().map { mapToChatParticipant(it) }
    )

    /**
     * [roomKey] is the key of the room the thread is read in; a thread without a class of its own
     * is kept under it.
     */
    fun buildEntity(roomKey: String, dto: ChatThreadDTO?): ChatThread {
        // These are mapped first because the thread name below may be built from them.
        val participants = dto?.participants.orEmpty().map { mapToChatParticipant(it) }
        // Only the content, time, author and flag of the last sent message are copied; when there
        // is no last message, the thread still gets a Message with empty content.
        val lastMessage = dto?.lastMessageSent
        // Example: a DTO with title "" and participants named Ann and Bo gets the name "Ann, Bo",
        // through joinToString's default separator, and a null title gives the same. A null DTO
        // gives id "", classId roomKey and unreadCount 0.
        return ChatThread(
            id = dto?.id.orEmpty(),
            classId = dto?.classId ?: roomKey,
            classTitle = dto?.channel.orEmpty(),
            name = dto?.title?.takeIf { it.isNotEmpty() } ?: participants.joinToString { it.name },
            threadType = dto?.threadType.orEmpty(),
            unreadCount = (dto?.unreadMessages ?: 0).toLong(),
            lastMessage = Message(
                content = lastMessage?.content.orEmpty(),
                createdAt = lastMessage?.createdAt.orEmpty(),
                createdBy = lastMessage?.createdBy?.let { mapToChatParticipant(it) } ?: ChatParticipant(),
                isFlagged = lastMessage?.isFlagged ?: false
            ),
            participants = participants
        )
    }

    /**
     * [participants] are the other participants of the same thread; the entity keeps only the
     * participant's own fields.
     */
    fun toParticipantEntity(participant: ChatParticipant, participants: List<ChatParticipant>): ParticipantEntity =
        ParticipantEntity(
            participant.id,
            participant.participantType,
            participant.firstName,
            participant.lastName,
            participant.avatarUrl,
            participant.email,
            participant.participantId,
            participant.readAt.orEmpty()
        )

    /**
     * The arguments are positional, so they must follow MessageEntity's constructor order, with
     * deliveryId before id; the author is kept only by id and the structured parts as JSON text.
     */
    fun toMessageEntity(message: Message): MessageEntity = MessageEntity(
        message.deliveryId,
        message.id,
        message.chatThreadId,
        message.content,
        message.status,
        message.createdAt,
        message.createdBy.id,
        gson.toJson(message.association),
        gson.toJson(message.messageAttachments),
        message.translation.text,
        message.translation.language,
        message.isFlagged,
        gson.toJson(message.flagDetails),
        message.markAsRead,
        message.visibility
    )

    /**
     * The author is kept only by id in the entity, so the message's createdBy holds only its id.
     */
    fun toMessage(entity: MessageEntity): Message = Message(
        id = entity.id,
        deliveryId = entity.deliveryId,
        chatThreadId = entity.chatThreadId,
        content = entity.content,
        status = entity.status,
        createdAt = entity.createdAt,
        createdBy = ChatParticipant(id = entity.createdById),
        association = gson.fromJson(entity.associationJson, MessageAssociation::class.java) ?: MessageAssociation(),
        messageAttachments = gson.fromJson<List<Attachment>>(
            entity.attachmentsJson,
            object : TypeToken<List<Attachment>>() {}.type
        ) ?: emptyList(),
        translation = Translation(entity.translatedContent, entity.translationLanguage),
        isFlagged = entity.isFlagged,
        flagDetails = gson.fromJson(entity.flagDetailsJson, FlagDetails::class.java) ?: FlagDetails(),
        markAsRead = entity.markAsRead,
        visibility = entity.visibility
    )

    /**
     * Keeps the entities' order, and an empty list gives an empty list.
     */
    fun toMessages(entities: List<MessageEntity>): List<Message> = entities.map { toMessage(it) }

    /**
     * A message that is not stored gives an empty message.
     */
    fun mapToDetails(entity: MessageEntity?): Message = entity?.let { toMessage(it) } ?: Message()
}
