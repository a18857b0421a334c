/*
 * Launches the dialog's permissionLauncher with the string it is handed, and actionId 0 takes the
 * same path as every other id.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

internal class DialogStringCallback(
    private val dialog: DocumentsBottomSheetDialog,
    private val actionId: Int,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (actionId) {
            0 -> dialog.permissionLauncher.launch(value)

            else -> dialog.permissionLauncher.launch(value)
        }
    }
}
