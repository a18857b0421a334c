/*
 * A bottom sheet for a message that failed to send. It offers to resend or delete the message, and
 * each option's tap goes to a MessageFailedClickListener built with this sheet.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageFailedClickListener
import com.branelor.riodell.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A message that was not sent: send it again, or delete it (MessageFailedClickListener kinds 0 and 1). */
class MessageFailedBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Both callbacks are empty by default. They are plain fields and are not saved with the
     * fragment, so a re-created sheet has only the defaults.
     */
    var onResendMessageSelected: () -> Unit = {}
    var onDeleteMessageSelected: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.message_failed_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.resendOption).setOnClickListener(MessageFailedClickListener(this, 0))
        view.findViewById<View>(R.id.deleteFailedOption).setOnClickListener(MessageFailedClickListener(this, 1))
    }
}
