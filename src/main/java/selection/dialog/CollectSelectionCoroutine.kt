/*
 * Collects the view model's textDialogEvent flow. For each event not yet handled whose title
 * resource id is neither null nor zero, it builds a BottomSheetTextDialog from the pair's title
 * and message strings plus a save label. The bundle is filled and passed to h0 before the accept
 * action is set and s0 is called with the child fragment manager.
 */
package selection.dialog

import android.os.Bundle
import app.lambda.LambdaDispatch
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.BottomSheetTextDialog
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import app.util.collectFlow
import util.isNotNullOrZero

internal suspend fun SelectionBottomSheetDialog.collectSelection() {
    collectFlow(viewModel.textDialogEvent) { event ->
        val pair = event.getContentIfNotHandled()?.takeIf { it.first.isNotNullOrZero() }
        if (pair != null) {
            val manager = childFragmentManager
            val title = requireContext().getString(pair.first)
            val message = requireContext().getString(pair.second)
            val acceptButtonText = requireContext().getString(R.string.save)
            val onAcceptDialogAction = LambdaDispatch(7, this@collectSelection)
            val cancelButtonText = ""
            val dialog = BottomSheetTextDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            // cancelButtonText is empty here, so cancel_button is always stored as null.
            bundle.putString("cancel_button", if (cancelButtonText.isNotEmpty()) cancelButtonText else null)
            bundle.putString("accept_text", if (acceptButtonText.isNotEmpty()) acceptButtonText else null)
            dialog.h0(bundle)
            dialog.onAcceptDialogAction = onAcceptDialogAction
            dialog.s0(manager, "javaClass")
        }
    }
}
