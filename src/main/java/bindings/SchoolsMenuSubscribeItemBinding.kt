package bindings

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * The binding of schools_menu_subscribe_item, one school of the subscribe list. No screen reads a view or sets a variable on it, so it maps
 * only the root and binds nothing.
 */
class SchoolsMenuSubscribeItemBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    var mDirtyFlags: Long = -1L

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
