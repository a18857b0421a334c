/*
 * Handles a click on a text dialog button: action 0 first runs the dialog's accept action, and
 * every action then calls k0 on the dialog.
 */
package selection.dialog

import android.view.View
import com.branelor.selectionbottomdialog.BottomSheetTextDialog

class DialogButtonClickListener(
    val dialog: BottomSheetTextDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> dialog.onAcceptDialogAction()
        }
        dialog.k0()
    }
}
