package com.branelor.chat.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.files.AttachmentType
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.riodell.R
import listeners.AttachmentActionsListener

/**
 * The box at the bottom of a thread: the message being written and its Send button, with the
 * attachments about to be sent. [listener] is the screen that handles what the box offers.
 */
class SenderCenterBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val messageEditText: EditText = EditText(context).apply {
        id = R.id.messageEditText
        hint = context.getString(R.string.type_message)
        // The voice-memo microphone, which the thread screen clears where memos aren't offered.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_voice_memo, 0)
    }
    val sendButton: Button = Button(context).apply {
        id = R.id.sendButton
        text = context.getString(R.string.send_message)
    }

    /** Opens the attachments sheet (ClickHandler case 14). */
    val attachButton: Button = Button(context).apply {
        id = R.id.attachButton
        text = context.getString(R.string.attach_files)
    }

    /** The attachments about to be sent, each with its Remove button. */
    private val attachmentsRow = LinearLayout(context).apply {
        id = R.id.attachmentsRow
        orientation = VERTICAL
    }

    var listener: Any? = null
        private set

    /** The files attached to the message being written, and those kept from an unsent draft. */
    var attachments: List<Attachment> = emptyList()
        private set
    var draftAttachments: List<Attachment> = emptyList()
        private set

    /** The attached photos, and the other files and links, as the thread's callback (modes 4, 5) sets them. */
    private var images: List<Attachment> = emptyList()
    private var documents: List<Attachment> = emptyList()

    init {
        orientation = VERTICAL
        addView(attachmentsRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(attachButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(messageEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        sendButton.setOnClickListener { send() }
    }

    /**
     * Send: the text and the attachments go to the thread's view model, and the box is emptied;
     * blank text with no attachment is not sent.
     */
    private fun send() {
        val model = (listener as? MessagesThreadFragment)?.viewModel ?: return
        val text = messageEditText.text.toString()
        if (text.isNotBlank() || model.attachments.value.orEmpty().isNotEmpty()) {
            model.sendMessage(text)
            messageEditText.text.clear()
        }
    }

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    fun setAttachments(attachments: List<Attachment>?) {
        this.attachments = attachments.orEmpty()
        val (photos, others) = this.attachments.partition { !it.isLink && AttachmentType.resolve(it.contentType) == AttachmentType.IMAGE }
        images = photos
        documents = others
        showAttachments()
    }

    fun setDraftAttachments(attachments: List<Attachment>?) {
        draftAttachments = attachments.orEmpty()
        showAttachments()
    }

    fun setImages(images: List<Attachment>) {
        this.images = images
        showAttachments()
    }

    fun setDocuments(documents: List<Attachment>) {
        this.documents = documents
        showAttachments()
    }

    /** A row per attachment: its name and Remove, which the screen handles (a draft's is discarded). */
    private fun showAttachments() {
        attachmentsRow.removeAllViews()
        (images + documents + draftAttachments).forEach { attachment ->
            attachmentsRow.addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                addView(TextView(context).apply { text = attachment.name }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(context).apply {
                    text = "✕"
                    contentDescription = context.getString(R.string.attachment_remove, attachment.name)
                    setOnClickListener {
                        val screen = listener as? AttachmentActionsListener
                        if (attachment in draftAttachments) screen?.discardAttachment(attachment) else screen?.removeAttachment(attachment)
                    }
                })
            })
        }
    }

    /** Starts a voice memo (job 39): the thread screen opens its sheet. */
    fun startVoiceMemo() = (listener as? MessagesThreadFragment)?.recordVoiceMemo()
}
