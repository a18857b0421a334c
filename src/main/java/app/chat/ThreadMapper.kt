package app.chat

import app.files.AttachmentType
import attachments.model.AttachmentItem
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.provider.domain.models.AssociationType
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAssociation
import com.branelor.chat.provider.domain.models.Reporter
import com.branelor.chat.provider.domain.models.Translation
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.AttachmentUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ReporterUI
import app.flags.MessageFlagStatus
import app.flags.ResolutionType
import com.branelor.riodell.R
import com.branelor.chat.ui.models.ThreadUI
import domain.ChatThread
import chatmodels.ThreadMember
import participant.ChatParticipant

/**
 * Maps the chat thread's domain models (participants, attachments, messages) to the models the
 * thread screens show, and a shown message back to its domain form.
 */
class ThreadMapper {

    /**
     * participantType "staff" or "teacher" shows as staff, "guardian" as a guardian, any other as a student.
     */
    fun toRecipientUI(participant: ChatParticipant): RecipientUI = RecipientUI(
        id = participant.id,
        userId = participant.participantId,
        firstName = participant.firstName,
        lastName = participant.lastName,
        avatarUrl = participant.avatarUrl,
        email = participant.email,
        role = roleOf(participant.participantType)
    )

    /** The role title of a participant's row (seen_sent_message_item). */
    fun roleTitle(participantType: String): Int = roleOf(participantType)

    companion object {
        /** The role shown for a participant type: a teacher is staff, "guardian" keeps its role, any other is a student. */
        fun roleOf(participantType: String): Int = when (participantType.lowercase()) {
            "staff", "teacher" -> R.string.staff_type
            "guardian" -> R.string.guardian_type
            else -> R.string.student_type
        }
    }

    /**
     * A member of a thread as its members list shows it. [remainingMembersCount], the members the
     * list leaves out, is not shown.
     */
    fun toMemberUI(element: ChatParticipant, remainingMembersCount: Int?): RecipientUI = toRecipientUI(element)

    /** A member of the thread's details (t_2 cases 9 and the last). */
    fun toRecipientUi(member: ThreadMember): RecipientUI = RecipientUI(
        member.id, member.userId, member.firstName, member.lastName, member.avatarUrl, member.email, roleOf(member.participantType)
    )

    /**
     * createdAt is the time of the message that carries the attachment.
     */
    fun toAttachmentUI(attachment: Attachment, createdAt: String): AttachmentUI = AttachmentUI(
        attachment.id,
        attachment.name,
        attachment.url,
        attachment.contentType,
        createdAt
    )

    /**
     * An uploaded attachment as the attachment lists show it, picked by its mime type.
     */
    fun toAttachmentItem(attachment: Attachment): AttachmentItem = AttachmentItem(
        attachment.id,
        attachment.name,
        attachment.url,
        attachment.contentType,
        AttachmentType.resolve(attachment.contentType)
    )

    /**
     * Back from a shown message to the domain message that is stored and sent. Fields the screen
     * does not carry keep their defaults.
     */
    fun mapMessageToLocal(message: MessageUI): Message {
        val association = message.association
        val reporter = message.flagDetails.reportedBy
        return Message(
            id = message.id,
            deliveryId = message.deliveryId,
            chatThreadId = message.chatThreadId,
            content = message.content,
            status = message.status,
            createdAt = message.createdAt,
            createdBy = ChatParticipant(
                id = message.createdBy.id,
                participantId = message.createdBy.userId,
                firstName = message.createdBy.firstName,
                lastName = message.createdBy.lastName,
                avatarUrl = message.createdBy.avatarUrl,
                email = message.createdBy.email
            ),
            association = when (association) {
                is AssociationUI.AssignmentUI ->
                    MessageAssociation(association.id, AssociationType.ASSIGNMENT, title = association.title)
                is AssociationUI.PbisNoteUI ->
                    MessageAssociation(association.id, AssociationType.PBIS_NOTE, title = association.title)
                null -> MessageAssociation()
            },
            messageAttachments = message.attachments.map {
                Attachment(id = it.id, public_url = it.url, file_name = it.name, mime_type = it.contentType)
            },
            translation = Translation(message.translatedContent, message.translationLanguage),
            isFlagged = message.isFlagged,
            flagDetails = FlagDetails(
                message.flagDetails.status.name,
                message.flagDetails.messageFlagId,
                Reporter(reporter.firstName, reporter.friendlyId, reporter.id, reporter.lastName, reporter.userId),
                message.flagDetails.resolvedAt,
                message.flagDetails.resolutionType.name
            ),
            messageType = message.messageType,
            markAsRead = message.markAsRead,
            visibility = message.visibility
        )
    }

    /**
     * A stored or received message as the thread shows it; its type defaults when the server
     * gives none.
     */
    fun toMessageUI(message: Message): MessageUI = MessageUI(
        deliveryId = message.deliveryId,
        id = message.id,
        content = message.content,
        translatedContent = message.translation.text,
        chatThreadId = message.chatThreadId,
        status = message.status,
        createdAt = message.createdAt,
        createdBy = toRecipientUI(message.createdBy),
        association = when (message.association.type) {
            AssociationType.ASSIGNMENT -> AssociationUI.AssignmentUI(message.association.id, message.association.title)
            AssociationType.PBIS_NOTE -> AssociationUI.PbisNoteUI(message.association.id, message.association.title)
            else -> null
        },
        attachments = message.messageAttachments.map { toAttachmentUI(it, message.createdAt) },
        isFlagged = message.isFlagged,
        isTranslated = message.translation.text.isNotEmpty(),
        flagDetails = message.flagDetails.let { flag ->
            FlagDetailsUI(
                MessageFlagStatus.entries.firstOrNull { it.name == flag.status } ?: MessageFlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED,
                flag.messageFlagId ?: "",
                flag.reportedBy.let { ReporterUI(it.firstName, it.friendlyId, it.id, it.lastName, it.userId) },
                flag.resolvedAt,
                ResolutionType.entries.firstOrNull { it.name == flag.resolutionType } ?: ResolutionType.RESOLUTION_TYPE_UNSPECIFIED
            )
        },
        messageType = message.messageType ?: app.model.MessageType.MESSAGE_TYPE_DEFAULT,
        markAsRead = message.markAsRead,
        visibility = message.visibility,
        translationLanguage = message.translation.language
    )

    /** A thread found or created for a new conversation, as the thread screen shows it. */
    fun map(thread: ChatThread): ThreadUI = thread.toThreadUi()
}

/** The thread with its participants, as the thread screen shows it. */
fun ChatThread.toThreadUi(): ThreadUI =
    ThreadUI(id = id, participants = participants.map(ThreadMapper()::toRecipientUI), threadType = threadType)
