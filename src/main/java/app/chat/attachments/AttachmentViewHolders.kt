package app.chat.attachments

import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.AudioAttachmentItemBinding
import app.chat.binding.DocumentAttachmentItemBinding
import attachments.model.AttachmentItem

/** Which side of the thread a message's attachments keep to: the user's own at the end. */
enum class AttachmentGravity { START, END }

/** A document attached to a message: its name opens it, its options button shows its options. */
class DocumentAttachmentViewHolder(
    val adapter: MessageAttachmentsAdapter,
    val binding: DocumentAttachmentItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AttachmentItem) = binding.bind(item, adapter.listener)
}

/** A recording attached to a message, shown and opened as a document is. */
class AudioAttachmentViewHolder(
    val adapter: MessageAttachmentsAdapter,
    val binding: AudioAttachmentItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AttachmentItem) = binding.bind(item, adapter.listener)
}
