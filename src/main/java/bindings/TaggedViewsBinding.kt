package bindings

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * A binding whose layout marks its bound views with tags ("binding_1", ...; the root is view 0)
 * and sets no variable through the data-binding ids: each subclass reads its views from [views]
 * and sets them in [bind], which runs on the next rebind after [invalidateAll].
 */
abstract class TaggedViewsBinding(view: View, count: Int) : ViewDataBinding(null, view, 0) {
    protected val views: Array<Any?> = mapBindings(null, view, count, null, null)

    private var dirty = true

    init {
        views.forEach { (it as View).tag = null }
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
