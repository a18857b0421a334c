package app.chat

import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog

/** Implemented by the fragment component; the remove-flag sheet has no injected field. */
interface RemoveMessageFlagComponent {
    fun injectRemoveMessageFlagBottomSheetDialog(dialog: RemoveMessageFlagBottomSheetDialog)
}
