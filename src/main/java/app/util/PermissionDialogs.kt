/*
 * Builds a new PermissionDialog, copies the prompt's title, message, image, button texts and
 * confirm callback onto it, and shows it on the given FragmentManager under the tag
 * "PermissionDialog".
 */
package app.util

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import com.branelor.core_ui.PermissionDialog

/** Opens the permission prompt (PermissionDialog) over [manager]'s screen; its first button runs [onConfirm]. */
object PermissionDialogs {
    fun show(
        manager: FragmentManager,
        title: String,
        message: String,
        image: Drawable?,
        confirmText: String,
        cancelText: String,
        onConfirm: () -> Unit,
    ) {
        // All fields are set on the new instance before show is called.
        PermissionDialog().apply {
            this.title = title
            this.message = message
            this.image = image
            this.confirmText = confirmText
            this.cancelText = cancelText
            this.onConfirm = onConfirm
        }.show(manager, "PermissionDialog")
    }
}
