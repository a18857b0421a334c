/*
 * Click action for a permission dialog: index 0 runs onConfirm, and any other index runs onCancel;
 * both then call l0(false, false).
 */
package app.util

import com.branelor.core_ui.PermissionDialog

class PermissionDialogLambda(private val dialog: PermissionDialog, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                dialog.onConfirm.invoke()
                dialog.l0(false, false)
            }
            else -> {
                dialog.onCancel.invoke()
                dialog.l0(false, false)
            }
        }
    }
}
