/*
 * The unable-to-save dialog, reusing the message, ok and cancel views of its parent binding.
 */
package com.branelor.riodell.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R

/** The binding of unable_to_save_dialog. */
class UnableToSaveDialogBinding(view: View) : AssessmentDialogBinding(view) {
    companion object {
        /**
         * Static so Java can call it on the class; the layout's generated binding must be this
         * class, or the cast fails.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): UnableToSaveDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.unable_to_save_dialog, root, attachToRoot)
    }
}
