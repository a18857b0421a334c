package app.chat.listeners

import attachments.model.AttachmentItem

/** What a message's attachment rows report: a tap on the attachment, a tap on its options. */
interface AttachmentActionListener {
    fun onAttachmentClick(item: AttachmentItem)
    fun onOptionsClick(item: AttachmentItem)
}
