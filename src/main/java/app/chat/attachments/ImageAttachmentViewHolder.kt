/*
 * Pairs an image-attachment binding with its owning adapter, whose gravity, message and listener
 * the adapter reads while binding.
 */
package app.chat.attachments

import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.ImageAttachmentItemBinding

class ImageAttachmentViewHolder(
    val adapter: MessageAttachmentsAdapter,
    val binding: ImageAttachmentItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val ZERO = 0
    }
}
