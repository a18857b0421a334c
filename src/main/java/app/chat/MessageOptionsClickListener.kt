/*
 * Maps a tap on one of the message options sheet's rows, chosen by kind, to a ReplyItem passed to
 * onOptionSelected. Every branch dismisses the sheet before reporting the option.
 */
package app.chat

import android.view.View
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog

class MessageOptionsClickListener(
    val dialog: MessageOptionsBottomSheetDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> { // Reply option
                dialog.dismiss()
                dialog.onOptionSelected(ReplyItem.REPLY)
            }
            1 -> { // Edit/Delete option
                // One row serves two actions: EDIT when the message is editable, DELETE otherwise.
                if (dialog.isEditable) {
                    dialog.dismiss()
                    dialog.onOptionSelected(ReplyItem.EDIT)
                } else {
                    dialog.dismiss()
                    dialog.onOptionSelected(ReplyItem.DELETE)
                }
            }
            2 -> { // Copy option
                dialog.dismiss()
                dialog.onOptionSelected(ReplyItem.COPY)
            }
            3 -> { // Resolve/Unresolve option
                dialog.dismiss()
                // The option flips the current state: a resolved flag gives UNRESOLVE, and any
                // other state gives RESOLVE.
                if (dialog.message.flagDetails.isResolved()) {
                    dialog.onOptionSelected(ReplyItem.UNRESOLVE)
                } else {
                    dialog.onOptionSelected(ReplyItem.RESOLVE)
                }
            }
            else -> { // Forward option (fallback)
                // Any kind other than 0 to 3, negatives included, reports FORWARD.
                dialog.dismiss()
                dialog.onOptionSelected(ReplyItem.FORWARD)
            }
        }
    }
}
