/*
 * Turns a tap on one of the document bottom sheet's options into its action, chosen by the
 * actionId fixed at construction: 0 downloads, 1 renames, 2 shares the link, 3 deletes, and any
 * other value copies the link. Download, rename and delete dismiss the dialog and then hand an
 * option object carrying the selected document to the dialog's onAction.
 */
package documents.ui

import actions.OptionDelete
import actions.OptionDownload
import actions.OptionRename
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.riodell.R
import app.util.shareText

internal class BottomSheetClickListener(
    private val dialog: DocumentsBottomSheetDialog,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Below API level 30 a download first asks for the write-storage permission, and
                // both DialogStringCallback instances launch the dialog's permissionLauncher with
                // the string they receive.
                if (Build.VERSION.SDK_INT < 30) {
                    dialog.permissionsManager.requestPermission(
                        dialog,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        DialogStringCallback(dialog, 0),
                        androidx.lifecycle.j_2(25, dialog),
                        DialogStringCallback(dialog, 1),
                    )
                } else {
                    dialog.dialog?.dismiss()
                    dialog.onAction(OptionDownload(dialog.selectedDocument))
                }
            }

            1 -> {
                dialog.dialog?.dismiss()
                dialog.onAction(OptionRename(dialog.selectedDocument))
            }

            // Sharing leaves the sheet open, unlike the other document actions, and passes only
            // the document's url.
            2 -> dialog.requireContext().shareText(dialog.selectedDocument.url)

            3 -> {
                dialog.dialog?.dismiss()
                dialog.onAction(OptionDelete(dialog.selectedDocument))
            }

            else -> {
                // Copying is the fallback for every id outside 0 to 3, and the copy_link string
                // serves as both the clip label and the toast text.
                val clipBoard = dialog.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipBoard.setPrimaryClip(
                    ClipData.newPlainText(
                        dialog.requireContext().getString(R.string.copy_link),
                        dialog.selectedDocument.url,
                    ),
                )

                Toast.makeText(
                    dialog.requireContext(),
                    R.string.copy_link,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
