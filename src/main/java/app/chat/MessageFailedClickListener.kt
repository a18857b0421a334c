/*
 * Handles a tap in the failed-message sheet: kind 0 resends, any other kind deletes, and the sheet
 * is dismissed after the action is called.
 */
package app.chat

import android.view.View
import com.branelor.chat.ui.MessageFailedBottomSheetDialog

class MessageFailedClickListener(
    val dialog: MessageFailedBottomSheetDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> { // Resend message
                dialog.onResendMessageSelected()
                dialog.dismiss()
            }
            else -> { // Delete message
                dialog.onDeleteMessageSelected()
                dialog.dismiss()
            }
        }
    }
}
