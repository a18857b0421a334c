/*
 * Shows a message's attachments in a RecyclerView, choosing one of three row layouts per item.
 * getItemViewType maps the attachment type's ordinal to a layout resource id, onCreateViewHolder
 * turns that id back into the matching holder, and onBindViewHolder fills it. Image rows are bound
 * inline here through the holder's adapter reference, while document and audio holders bind
 * themselves. Taps on content and options buttons are forwarded to the shared listener together
 * with the bound item, and list updates are diffed by attachment id.
 */
package app.chat.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.AudioAttachmentItemBinding
import app.chat.binding.DocumentAttachmentItemBinding
import app.chat.binding.ImageAttachmentItemBinding
import app.chat.listeners.AttachmentActionListener
import attachments.model.AttachmentItem
import app.util.dpToPx
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R
import androidx.recyclerview.widget.ListAdapter

class MessageAttachmentsAdapter(
    val viewModel: MessagesThreadViewModel,
    val message: MessageUI,
    gravity: AttachmentGravity,
    val listener: AttachmentActionListener,
) : ListAdapter<AttachmentItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Kept as a property so bound holders can read it through their adapter reference; it is fixed
     * at construction, so every image row in one adapter gets the same alignment and a recycled
     * holder never needs its params reset.
     */
    val gravity: AttachmentGravity = gravity

    companion object {
        /**
         * Image content height in pixels, computed once when the companion is first loaded, from
         * 122 dp through dpToPx and truncated to Int.
         */
        val ATTACHMENT_HEIGHT = dpToPx(122).toInt()

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AttachmentItem>() {
            // Rows with the same id count as the same row, so DiffUtil reports a change or move
            // instead of a removal plus an insertion.
            override fun areItemsTheSame(old: AttachmentItem, new: AttachmentItem) = old.id == new.id

            // Relies on AttachmentItem equality to decide whether a row with an unchanged id must
            // be rebound.
            override fun areContentsTheSame(old: AttachmentItem, new: AttachmentItem) = old == new
        }
    }

    /**
     * Returns a layout resource id as the view type so onCreateViewHolder can switch on the same
     * ids; for example ordinal 2 yields the image layout, and ordinal 0 takes the document layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Unknown attachment types fall back to the document layout
        return when (item.type.ordinal) {
            1 -> R.layout.message_document_attachment_list_item
            2 -> R.layout.message_image_attachment_list_item
            3 -> R.layout.message_audio_attachment_list_item
            else -> R.layout.message_document_attachment_list_item
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        when (holder) {
            is ImageAttachmentViewHolder -> {
                // Only END gravity replaces the layout params, pinning the container to the
                // parent's end, top and bottom; other gravities keep the params from the inflated
                // XML.
                if (holder.adapter.gravity == AttachmentGravity.END) {
                    holder.binding.messageThreadAttachmentLayout.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so each constraint targets
                        // the parent.
                        this.endToEnd = 0
                        this.bottomToBottom = 0
                        this.topToTop = 0
                    }
                }
                holder.binding.run {
                    // The flag icon is shown only when the message is flagged and its flag details
                    // report visible for the view model's rooms info; otherwise it is removed from
                    // layout.
                    ivFlaggedIcon.visibility = if (holder.adapter.message.isFlagged && holder.adapter.message.flagDetails.isFlagVisible(holder.adapter.viewModel.roomsInfo)) View.VISIBLE else View.GONE
                    timestamp.visibility = View.GONE
                    messageContent.layout(
                        0,
                        0,
                        0,
                        ATTACHMENT_HEIGHT,
                    )
                    attachment = item
                    bOptionsSent.visibility = View.GONE
                    // Each listener captures this row's item, so rebinding a recycled holder
                    // replaces them with listeners for the new item.
                    messageContent.setOnClickListener {
                        holder.adapter.listener.onAttachmentClick(item)
                    }
                    bOptionsReceived.setOnClickListener {
                        holder.adapter.listener.onOptionsClick(item)
                    }
                    bOptionsSent.setOnClickListener {
                        holder.adapter.listener.onOptionsClick(item)
                    }
                }
            }
            is DocumentAttachmentViewHolder ->
                holder.bind(item)
            is AudioAttachmentViewHolder ->
                holder.bind(item)
        }
    }

    /**
     * viewType is the layout id from getItemViewType, and every holder gets this adapter; an
     * unmatched id falls back to an image holder, unlike getItemViewType, whose fallback is the
     * document layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.message_image_attachment_list_item ->
                ImageAttachmentViewHolder(
                    this,
                    ImageAttachmentItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            R.layout.message_document_attachment_list_item ->
                DocumentAttachmentViewHolder(
                    this,
                    DocumentAttachmentItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            R.layout.message_audio_attachment_list_item ->
                AudioAttachmentViewHolder(
                    this,
                    AudioAttachmentItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            else ->
                ImageAttachmentViewHolder(
                    this,
                    ImageAttachmentItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
        }
}
