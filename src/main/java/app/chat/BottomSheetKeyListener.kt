/*
 * Closes a bottom sheet dialog when the back key is released, and lets every other key event pass
 * through. The mode picks the dialog type: mode 0 treats the fragment as a
 * RemoveMessageFlagBottomSheetDialog and also posts Dismissed to its view model, while any other
 * mode treats it as a DocumentsBottomSheetDialog and only dismisses it.
 */
package app.chat

import android.content.DialogInterface
import android.view.KeyEvent
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Dismisses the bottom sheet when the back key is released.
class BottomSheetKeyListener(
    val fragment: BottomSheetDialogFragment,
    val mode: Int
) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        var handled = true
        when (mode) {
            0 -> {
                // The fragment must be a RemoveMessageFlagBottomSheetDialog here, or the cast
                // throws ClassCastException.
                val dialog = fragment as RemoveMessageFlagBottomSheetDialog
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                    // Posting Dismissed tells observers of removeFlagState that the sheet closed
                    // without an action.
                    dialog.viewModel.removeFlagState.postValue(RemoveFlagState.Dismissed)
                } else {
                    // A back-key press (ACTION_DOWN) also lands here, so it is not consumed and
                    // goes to default handling.
                    handled = false
                }
            }

            else -> {
                val dialog: BottomSheetDialogFragment = fragment as DocumentsBottomSheetDialog
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                } else {
                    handled = false
                }
            }
        }
        // True only for a back-key release, the one event this listener consumed.
        return handled
    }
}
