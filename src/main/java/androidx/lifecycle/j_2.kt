package androidx.lifecycle

import actions.OptionDownload
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

/**
 * The app's merged callbacks that take no value, told apart by kind. 25: the storage permission is
 * held, so the document sheet closes and downloads its document.
 */
class j_2(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            25 -> {
                val dialog = target as DocumentsBottomSheetDialog
                dialog.dialog?.dismiss()
                dialog.onAction(OptionDownload(dialog.selectedDocument))
            }
        }
    }
}
