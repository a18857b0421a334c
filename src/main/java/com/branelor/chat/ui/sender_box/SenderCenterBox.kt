package com.branelor.chat.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.riodell.R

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

    var listener: Any? = null
        private set

    /** The files attached to the message being written, and those kept from an unsent draft. */
    var attachments: List<Attachment> = emptyList()
        private set
    var draftAttachments: List<Attachment> = emptyList()
        private set

    init {
        orientation = HORIZONTAL
        addView(messageEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    fun setAttachments(attachments: List<Attachment>?) {
        this.attachments = attachments.orEmpty()
    }

    fun setDraftAttachments(attachments: List<Attachment>?) {
        draftAttachments = attachments.orEmpty()
    }

    /** Starts a voice memo (job 39): the thread screen opens its sheet. */
    fun startVoiceMemo() = (listener as? MessagesThreadFragment)?.recordVoiceMemo()
}
