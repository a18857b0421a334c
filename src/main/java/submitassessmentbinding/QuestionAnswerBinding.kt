package submitassessmentbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding

/**
 * The binding of a question row: its title (binding_1) and the view that takes the answer
 * (binding_2): a text field, or the group that the choices are put in.
 */
open class QuestionAnswerBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    var mDirtyFlags: Long = -1L
    val titleText: TextView = bindings[1] as TextView
    val answer: View = bindings[2] as View

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        for (index in 0..2) (bindings[index] as View).tag = null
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
