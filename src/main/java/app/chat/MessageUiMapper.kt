/*
 * Builds the MessageUI for one thread event. The view model's dataMapper turns the event into a
 * domain Message, and its threadMapper converts the author and each attachment, while the other
 * values are copied field by field. Flag status and resolution type go through enumValueOrDefault
 * with an UNSPECIFIED constant as the default, and a null message type becomes
 * MESSAGE_TYPE_DEFAULT.
 */
package app.chat

import app.events.ReporterEvent
import app.flags.MessageFlagStatus
import app.flags.ResolutionType
import app.model.MessageType
import app.util.enumValueOrDefault
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ReporterUI

/** Maps an event of the thread to the [MessageUI] shown for it. */
class MessageUiMapper(val model: MessagesThreadViewModel) {
    /**
     * model.run makes dataMapper and threadMapper resolve against the view model.
     */
    fun map(event: ReporterEvent): MessageUI = model.run {
        val message: Message = dataMapper.toMessage(event)
        val association = message.association
        // Picks the association variant by enum ordinal, so reordering that enum's constants
        // changes the result: ordinal 1 gives an assignment, 2 a PbisNote and any other null.
        val associationUI = when (association.type.ordinal) {
            1 -> AssociationUI.AssignmentUI(association.id, association.title)
            2 -> AssociationUI.PbisNoteUI(association.id, association.title)
            else -> null
        }
        val flagDetails = message.flagDetails
        val reportedBy = flagDetails.reportedBy
        // Each attachment is mapped with the message's createdAt, and isTranslated is true only
        // when the translation text has at least one character.
        MessageUI(
            message.deliveryId,
            message.id,
            message.content,
            message.translation.text,
            message.chatThreadId,
            message.status,
            message.createdAt,
            threadMapper.toRecipientUI(message.createdBy),
            associationUI,
            message.messageAttachments.map { threadMapper.toAttachmentUI(it, message.createdAt) },
            isFlagged = message.isFlagged,
            isTranslated = message.translation.text.length > 0,
            flagDetails = FlagDetailsUI(
                enumValueOrDefault(
                    MessageFlagStatus::class,
                    flagDetails.status,
                    MessageFlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED
                ),
                flagDetails.messageFlagId,
                ReporterUI(
                    reportedBy.firstName,
                    reportedBy.friendlyId,
                    reportedBy.id,
                    reportedBy.lastName,
                    reportedBy.userId
                ),
                flagDetails.resolvedAt,
                enumValueOrDefault(
                    ResolutionType::class,
                    flagDetails.resolutionType,
                    ResolutionType.RESOLUTION_TYPE_UNSPECIFIED
                )
            ),
            messageType = message.messageType ?: MessageType.MESSAGE_TYPE_DEFAULT,
            markAsRead = message.markAsRead,
            visibility = message.visibility,
            translationLanguage = message.translation.language
        )
    }
}
