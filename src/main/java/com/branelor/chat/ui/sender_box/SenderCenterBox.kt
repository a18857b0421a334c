package com.branelor.chat.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.files.AttachmentType
import app.main.coroutines.ClickHandler
import com.google.android.material.textfield.TextInputLayout
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.riodell.R
import listeners.AttachmentActionsListener

/**
 * The box at the bottom of a thread: the message being written and its Send button, with the
 * attachments about to be sent. [listener] is the screen that handles what the box offers. It is
 * the message box that ClickHandler case 13 names `androidx.emoji2.text.s_2`.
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
        setOnClickListener(ClickHandler(14, this@SenderCenterBox))
    }

    /** The message's field, in its TextInputLayout (the hint stays the field's own). */
    val C: TextInputLayout = TextInputLayout(context).apply {
        isHintEnabled = false
        addView(messageEditText)
    }

    /** The attached photos (D) and the other attachments (E), each with its Remove button; shown while they hold any. */
    val D = LinearLayout(context).apply { orientation = VERTICAL; visibility = GONE }
    val E = LinearLayout(context).apply { orientation = VERTICAL; visibility = GONE }

    /** Send (ClickHandler case 13): the text goes to the thread's view model with the attachments. */
    val F: (String) -> Unit = { text -> (listener as? MessagesThreadFragment)?.viewModel?.sendMessage(text) }

    /** The attachments about to be sent. */
    private val attachmentsRow = LinearLayout(context).apply {
        id = R.id.attachmentsRow
        orientation = VERTICAL
        addView(D)
        addView(E)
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
            addView(C, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        sendButton.setOnClickListener(ClickHandler(13, this))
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
        D.removeAllViews()
        E.removeAllViews()
        (images + documents + draftAttachments).forEach { attachment ->
            (if (attachment in images) D else E).addView(LinearLayout(context).apply {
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
        D.visibility = if (D.childCount > 0) VISIBLE else GONE
        E.visibility = if (E.childCount > 0) VISIBLE else GONE
    }

    /** Starts a voice memo: the thread screen opens its sheet. */
    fun startVoiceMemo() = (listener as? MessagesThreadFragment)?.recordVoiceMemo()
}
