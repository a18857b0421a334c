package com.branelor.riodell.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding

/**
 * The binding of the assessment screen's confirmation dialogs: a message, ok and cancel (tags
 * binding_1 to binding_3). The submit dialog's binding adds its counts.
 */
open class AssessmentDialogBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    var mDirtyFlags: Long = -1L
    val message: TextView = bindings[1] as TextView
    val ok: Button = bindings[2] as Button
    val cancel: Button = bindings[3] as Button

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, null))

    init {
        for (index in 0..3) (bindings[index] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }
}
