package com.branelor.riodell.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import bindings.RootBinding

/**
 * The binding of the assessment screen's confirmation dialogs: a message, ok and cancel (tags
 * binding_1 to binding_3). The submit dialog's binding adds its counts.
 */
open class AssessmentDialogBinding(view: View) : RootBinding(view, 4) {
    val message: TextView = views[1] as TextView
    val ok: Button = views[2] as Button
    val cancel: Button = views[3] as Button
}
