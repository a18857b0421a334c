package listeners

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.models.MessageUI

/** What a message's attachments offer on the thread screen: open, download, remove, and their options. */
interface AttachmentActionsListener {
    fun downloadAttachment(attachment: Attachment)
    fun removeAttachment(attachment: Attachment)
    fun discardAttachment(attachment: Attachment)
    fun openAttachment(attachment: Attachment)
    fun showAttachmentOptions(message: MessageUI, attachment: Attachment, myMessage: Boolean)
}
