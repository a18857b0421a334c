package classworkbinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.classwork.ui.ClassworkListViewModel
import com.google.android.material.tabs.TabLayout

/**
 * The binding of classwork_list_fragment: the filter tabs (to do, submitted) and the classwork;
 * the view model is set, nothing is bound from it.
 */
class ClassworkListFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L
    val filterTabs: TabLayout = bindings[1] as TabLayout
    val adapterRouteRecycler: RecyclerView = bindings[2] as RecyclerView

    var viewModel: ClassworkListViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as View).tag = null
        filterTabs.tag = null
        adapterRouteRecycler.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != VIEW_MODEL_ID) return false
        viewModel = value as ClassworkListViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }

    companion object {
        /** The variable id the tree's bindings notify for viewModel. */
        const val VIEW_MODEL_ID = 45
    }
}
