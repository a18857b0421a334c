package documentsbinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding

/** The binding of document_details_fragment: the document's fields and the button that follows its file. */
class DocumentDetailsFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L
    val name: TextView = bindings[1] as TextView
    val description: TextView = bindings[2] as TextView
    val path: TextView = bindings[3] as TextView
    val updatedAt: TextView = bindings[4] as TextView
    val owner: TextView = bindings[5] as TextView
    val size: TextView = bindings[6] as TextView
    val followButton: Button = bindings[7] as Button

    constructor(view: View) : this(view, mapBindings(null, view, 8, null, null))

    init {
        for (index in 0..7) (bindings[index] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L
        }
        requestRebind()
    }
}
