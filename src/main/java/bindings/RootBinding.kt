package bindings

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * The base of the hand-kept bindings: a layout marks its bound views with tags ("binding_1", ...;
 * the root is view 0) and its binding sets no variable through the data-binding ids. A subclass
 * reads its views from [views] (found for a layout of [views].size - 1 tagged views) and sets them
 * in [bind], which runs on the next rebind after [invalidateAll]; a layout whose screen reads no
 * view maps only its root. A binding in the generator's own form observes [localFieldCount] sources.
 */
open class RootBinding(view: View, val views: Array<Any?>, localFieldCount: Int = 0) :
    ViewDataBinding(null, view, localFieldCount) {

    constructor(view: View, count: Int = 1) : this(view, mapBindings(null, view, count, null, null))

    private var dirty = true

    init {
        views.forEach { (it as View?)?.tag = null }
        setRootTag(view)
    }

    /** Sets the views from the subclass's values. */
    protected open fun bind() {}

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        bind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}
