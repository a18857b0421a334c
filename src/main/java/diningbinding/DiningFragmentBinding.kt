package diningbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.home.provider.api.models.MenuResponse
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * The binding of dining_fragment: the toolbar, the menus list, the chosen menu's meals and the
 * disclaimer.
 */
class DiningFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val clDiningFragment: LinearLayout = bindings[0] as LinearLayout
    val toolbar: MaterialToolbar = bindings[1] as MaterialToolbar
    val nsvDining: NestedScrollView = bindings[2] as NestedScrollView
    val rvDiningFragment: RecyclerView = bindings[3] as RecyclerView
    val verticalSeparator: View = bindings[4] as View
    val clDiningFragmentDetails: LinearLayout = bindings[5] as LinearLayout
    val tvMenuDetails: TextView = bindings[6] as TextView
    val tvDiningFragmentNoPosts: TextView = bindings[7] as TextView
    val tvDisclaimer: TextView = bindings[8] as TextView

    private var dirty = true

    var viewModel: DiningViewModel? = null

    /** The menu whose meals are shown. */
    var selectedMenu: MenuResponse? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    constructor(view: View) : this(view, mapBindings(null, view, 9, null, null))

    init {
        listOf(clDiningFragment, toolbar, nsvDining, rvDiningFragment, verticalSeparator, clDiningFragmentDetails,
            tvMenuDetails, tvDiningFragmentNoPosts, tvDisclaimer).forEach { it.tag = null }
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    /** The menu's name and date, then each meal it has, one a line. */
    override fun executeBindings() {
        dirty = false
        val resources = root.resources
        tvMenuDetails.text = selectedMenu?.let { menu ->
            listOfNotNull(
                listOfNotNull(menu.name, menu.date).filter { it.isNotBlank() }.joinToString(", "),
                menu.breakfast?.takeIf { it.isNotBlank() }?.let { resources.getString(R.string.home_breakfast, it) },
                menu.lunch?.takeIf { it.isNotBlank() }?.let { resources.getString(R.string.home_lunch, it) },
                menu.dinner?.takeIf { it.isNotBlank() }?.let { resources.getString(R.string.home_dinner, it) },
            ).joinToString("\n")
        }
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}
