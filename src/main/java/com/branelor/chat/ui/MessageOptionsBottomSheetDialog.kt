package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.chat.MessageMenuOptions
import app.chat.MessageOptionsClickListener
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A message's options, opened by a long press on it (MessagesThreadCallback mode 9): reply, edit
 * or delete, copy, translate or show the original text, and, with flagged messages on, report
 * the message or remove its flag. The option picked goes to [onOptionSelected] by its
 * MessageMenuOptions ordinal.
 */
class MessageOptionsBottomSheetDialog : BottomSheetDialogFragment() {
    var isTranslated = false
    var isFlagged = false
    var userId = ""
    lateinit var message: MessageUI
    var isOwnMessage = false
    var onOptionSelected: (Int) -> Unit = {}

    /** Whether the edit-or-delete option (MessageOptionsClickListener kind 1) edits; it deletes otherwise. */
    var isEditable = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.message_options_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is not kept across a re-creation: without its message it closes.
        if (!::message.isInitialized) return dismiss()
        view.findViewById<View>(R.id.replyOption).setOnClickListener(MessageOptionsClickListener(this, 0))
        val editOrDelete = MessageOptionsClickListener(this, 1)
        // Only the user's own message is edited or deleted.
        view.findViewById<View>(R.id.editOption).apply { isVisible = isOwnMessage }.setOnClickListener { isEditable = true; editOrDelete.onClick(it) }
        view.findViewById<View>(R.id.deleteOption).apply { isVisible = isOwnMessage }.setOnClickListener { isEditable = false; editOrDelete.onClick(it) }
        view.findViewById<View>(R.id.copyOption).setOnClickListener(MessageOptionsClickListener(this, 2))
        view.findViewById<TextView>(R.id.translateOption).apply {
            setText(if (isTranslated) R.string.message_option_show_original else R.string.message_option_translate)
            setOnClickListener {
                dismiss()
                onOptionSelected((if (isTranslated) MessageMenuOptions.ShowOriginalText else MessageMenuOptions.Translate).ordinal)
            }
        }
        // Reporting, and removing a report, only with the flagged messages feature on.
        view.findViewById<TextView>(R.id.flagOption).apply {
            isVisible = isFlagged
            setText(if (message.isFlagged) R.string.message_option_remove_flag else R.string.message_option_report)
            setOnClickListener {
                dismiss()
                onOptionSelected(MessageMenuOptions.Flag.ordinal)
            }
        }
    }
}
