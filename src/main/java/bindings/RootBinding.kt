package bindings

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * A binding that maps only its layout's root and binds nothing: the layouts whose screens read no
 * view and set no variable yet. Each such layout's binding class extends it.
 */
open class RootBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L

    constructor(view: View) : this(view, mapBindings(null, view, 1, null, null))

    init {
        (bindings[0] as View).tag = null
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
