package pbisbinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Base of the behaviour module's bindings: they bind no variables, and their views are found by
 * their binding_<n> tags, [views] in that order (0 is the root).
 */
abstract class PbisBinding(root: View, val views: Array<Any?>) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    companion object {
        /** The views of [root] by their binding_<n> tags, for a layout of [count] - 1 such views. */
        fun find(root: View, count: Int): Array<Any?> = mapBindings(null, root, count, null, null)
    }
}
