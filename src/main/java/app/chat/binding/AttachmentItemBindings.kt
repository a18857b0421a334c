/*
 * View bindings for the rows of a message's attachments. Each one looks up its views by id once,
 * when it is built, and each companion inflate picks the layout. The image binding exposes its
 * views to its caller and updates the name whenever an attachment is set. Document and audio rows
 * share NamedAttachmentItemBinding, whose bind sends taps to an AttachmentActionListener.
 */
package app.chat.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.listeners.AttachmentActionListener
import attachments.model.AttachmentItem
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of message_image_attachment_list_item: an image attached to a message, its name under it. */
class ImageAttachmentItemBinding(view: View) : RootBinding(view) {
    /**
     * These are declared non-null, so a layout missing any of these ids fails when the binding is
     * built.
     */
    val messageThreadAttachmentLayout: ConstraintLayout = view.findViewById(R.id.messageThreadAttachmentLayout)
    val messageContent: View = view.findViewById(R.id.messageContent)
    val attachmentName: TextView = view.findViewById(R.id.attachmentName)
    val ivFlaggedIcon: View = view.findViewById(R.id.ivFlaggedIcon)
    val timestamp: View = view.findViewById(R.id.timestamp)
    val bOptionsSent: View = view.findViewById(R.id.bOptionsSent)
    val bOptionsReceived: View = view.findViewById(R.id.bOptionsReceived)

    /**
     * The setter keeps the shown name in step with the item, and setting null clears the name.
     */
    var attachment: AttachmentItem? = null
        set(value) {
            field = value
            attachmentName.text = value?.name
        }

    companion object {
        /**
         * The arguments go straight to LayoutInflater.inflate, and the parent supplies the row's
         * layout params.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ImageAttachmentItemBinding(inflater.inflate(R.layout.message_image_attachment_list_item, parent, attachToParent))
    }
}

/** A document's or a recording's row: its name, which opens it, and its options button. */
open class NamedAttachmentItemBinding(view: View) : RootBinding(view) {
    val attachmentName: TextView = view.findViewById(R.id.attachmentName)
    val bOptions: View = view.findViewById(R.id.bOptions)

    /**
     * Both listeners are replaced on each bind, so a recycled row reports the item it shows now: a
     * tap on the name calls onAttachmentClick, and a tap on the options button calls
     * onOptionsClick.
     */
    fun bind(item: AttachmentItem, listener: AttachmentActionListener) {
        attachmentName.text = item.name
        attachmentName.setOnClickListener { listener.onAttachmentClick(item) }
        bOptions.setOnClickListener { listener.onOptionsClick(item) }
    }
}

/** The binding of message_document_attachment_list_item: a document attached to a message. */
class DocumentAttachmentItemBinding(view: View) : NamedAttachmentItemBinding(view) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DocumentAttachmentItemBinding(inflater.inflate(R.layout.message_document_attachment_list_item, parent, attachToParent))
    }
}

/** The binding of message_audio_attachment_list_item: a recording attached to a message. */
class AudioAttachmentItemBinding(view: View) : NamedAttachmentItemBinding(view) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AudioAttachmentItemBinding(inflater.inflate(R.layout.message_audio_attachment_list_item, parent, attachToParent))
    }
}
