/*
 * A dialog with an optional title, an HTML message and up to two buttons. Callers set the public
 * properties before showing it, and onCreateView reads them once. It hides the title when it is
 * empty and hides each button whose text resource is null. Each button runs its action and then
 * dismisses the dialog. safeShow wraps this for a single title and message with the default Got it
 * button.
 */
package com.branelor.core_ui

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branelor.riodell.R
import coreuibinding.InstructionsDialogBinding

class InstructionDialog : DialogFragment() {

    private lateinit var binding: InstructionsDialogBinding

    var positiveAction: () -> Unit = {}
    var negativeAction: () -> Unit = {}
    var positiveButtonTextRes: Int? = R.string.got_it
    var secondaryButtonTextRes: Int? = null
    var title: String? = null
    var message: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InstructionsDialogBinding.inflate(inflater, container, false)
        with(binding) {
            dialogTitle.text = title ?: ""
            dialogTitle.visibility =
                if (dialogTitle.text.isEmpty()) View.GONE else View.VISIBLE

            // By default only the positive button shows, labelled got_it; a null resource hides
            // it.
            positiveDialogButton.visibility = positiveButtonTextRes?.let {
                positiveDialogButton.setText(it)
                View.VISIBLE
            } ?: View.GONE

            secondaryDialogButton.visibility = secondaryButtonTextRes?.let {
                secondaryDialogButton.setText(it)
                View.VISIBLE
            } ?: View.GONE

            // Compact mode parses the message's HTML, and a null message leaves the text empty.
            // The movement method lets long text scroll inside the view.
            messageTv.text = message?.let {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            } ?: ""
            messageTv.movementMethod = ScrollingMovementMethod()

            positiveDialogButton.setOnClickListener {
                positiveAction.invoke()
                dismiss()
            }
            secondaryDialogButton.setOnClickListener {
                negativeAction.invoke()
                dismiss()
            }

            return root
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window lets the layout's own background set the dialog's shape.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val TAG = "InstructionDialog"

        /** Shows [title] and [message] once at a time, unless [fragmentManager] saved its state; Got it runs [onDismiss]. */
        fun safeShow(fragmentManager: FragmentManager, title: String, message: String, onDismiss: () -> Any?) {
            // Showing after the manager has saved its state would throw, and a fragment already
            // under TAG means one is on screen, so either case drops this call.
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
            InstructionDialog().apply {
                this.title = title
                this.message = message
                positiveAction = { onDismiss() }
            }.show(fragmentManager, TAG)
        }
    }
}
