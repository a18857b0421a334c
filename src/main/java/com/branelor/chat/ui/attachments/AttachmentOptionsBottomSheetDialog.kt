package com.branelor.chat.ui.attachments

import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The options of a message's attachment (download, share, report). Only what the thread screen
 * sets on it is here; its options and layout come with the message actions and attachments
 * (jobs 38-45), and nothing on the thread screen shows it before they do.
 */
class AttachmentOptionsBottomSheetDialog : BottomSheetDialogFragment() {
    var isFlaggingEnabled = false
    var userId = ""
    var message: MessageUI? = null
    var isMyMessage = false
    var onAttachmentOptionSelected: (Int) -> Unit = {}
}
