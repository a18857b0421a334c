/*
 * A no-argument callable: invoking it opens (index 0), shares (1) or, for any other index
 * including negatives, deletes the attachment through the model's repository.
 */
package app.chat.attachments

import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel

class AttachmentActionLambda(
    val model: MessagesThreadAttachmentsViewModel,
    val actionIndex: Int,
) : () -> Unit {
    fun action() {
        when (actionIndex) {
            0 -> model.repository.openAttachment()
            1 -> model.repository.shareAttachment()
            else -> model.repository.deleteAttachment()
        }
    }

    override fun invoke() {
        action()
    }
}
