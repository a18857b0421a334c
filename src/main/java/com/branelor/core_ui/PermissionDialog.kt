/*
 * Shows a permission prompt built from properties the caller sets before show(). onCreateView
 * reads them once into the layout and sends the two button taps to PermissionDialogLambda, with 0
 * for confirm and 1 for cancel.
 */
package com.branelor.core_ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.PermissionDialogLambda
import com.branelor.riodell.R

/** A prompt to allow a permission: picture, title, message, a confirm and a cancel button (PermissionDialogLambda). */
class PermissionDialog : DialogFragment() {
    /**
     * These are plain properties, not fragment arguments; a change made after the view exists is
     * not shown.
     */
    var title: String? = null
    var message: String? = null
    var image: Drawable? = null
    var confirmText: String? = null
    var cancelText: String? = null
    /**
     * Default to doing nothing, so a prompt shown without callbacks still closes cleanly from its
     * buttons.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.permission_dialog, container, false).apply {
            // A null image clears the picture, and a null text leaves its view empty.
            findViewById<ImageView>(R.id.permission_dialog_image).setImageDrawable(image)
            findViewById<TextView>(R.id.permission_dialog_title).text = title
            findViewById<TextView>(R.id.permission_dialog_message).text = message
            findViewById<TextView>(R.id.permission_dialog_confirm).apply {
                text = confirmText
                // Confirm and Cancel share one lambda class, told apart only by the index 0 or 1.
                setOnClickListener { PermissionDialogLambda(this@PermissionDialog, 0)() }
            }
            findViewById<TextView>(R.id.permission_dialog_cancel).apply {
                text = cancelText
                setOnClickListener { PermissionDialogLambda(this@PermissionDialog, 1)() }
            }
        }

    /** Closes the prompt (allowing state loss when asked). */
    fun l0(allowStateLoss: Boolean, fromOnDismiss: Boolean) = if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
