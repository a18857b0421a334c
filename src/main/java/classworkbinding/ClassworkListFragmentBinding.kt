package classworkbinding

import android.view.View
import bindings.RootBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.classwork.ui.ClassworkListViewModel
import com.google.android.material.tabs.TabLayout

/**
 * The binding of classwork_list_fragment: the filter tabs (to do, submitted) and the classwork;
 * the view model is set, nothing is bound from it.
 */
class ClassworkListFragmentBinding(view: View) : RootBinding(view, 3) {
    val filterTabs: TabLayout = views[1] as TabLayout
    val adapterRouteRecycler: RecyclerView = views[2] as RecyclerView

    var viewModel: ClassworkListViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != VIEW_MODEL_ID) return false
        viewModel = value as ClassworkListViewModel?
        return true
    }

    companion object {
        /** The variable id the tree's bindings notify for viewModel. */
        const val VIEW_MODEL_ID = 45
    }
}
