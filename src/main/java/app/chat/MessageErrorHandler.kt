/*
 * Shows the generic error snackbar on one of two fragments, picked by kind: 0 means a
 * MessagesThreadFragment and any other value a MessagesThreadAttachmentsFragment.
 */
package app.chat

import app.attachments.AttachmentErrorListener
import app.util.ErrorHandler
import app.util.showStatusSnackbarResDefault
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.riodell.R

class MessageErrorHandler(
    val target: BaseFragmentVM<*>,
    val kind: Int
) : AttachmentErrorListener, ErrorHandler {

    override fun showErrorMessage(message: String) {
        // kind must match the target's class, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                (target as MessagesThreadFragment)
                    .binding
                    .root
                    .showStatusSnackbarResDefault(R.string.error_message, isShowIcon = true)
            }
            else -> {
                (target as MessagesThreadAttachmentsFragment).apply {
                    // Detaches attachmentsObserver first, so the attachments fragment stops
                    // reacting to later attachment updates once an error is shown.
                    attachmentsLiveData.removeObserver(attachmentsObserver)
                    binding.root.showStatusSnackbarResDefault(
                        R.string.error_message,
                        isShowIcon = true
                    )
                }
            }
        }
    }
}
