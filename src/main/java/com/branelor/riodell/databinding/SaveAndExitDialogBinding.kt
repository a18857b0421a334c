/*
 * The save-and-exit dialog, with the message, ok and cancel views of its parent binding.
 */
package com.branelor.riodell.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R

/** The binding of save_and_exit_dialog. */
class SaveAndExitDialogBinding(view: View) : AssessmentDialogBinding(view) {
    companion object {
        /**
         * Static for Java callers; the layout must generate this binding class, or the inferred
         * cast fails.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): SaveAndExitDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.save_and_exit_dialog, root, attachToRoot)
    }
}
