/*
 * Binds the dining screen by index into nine mapped views, and rebuilds the selected menu's text
 * whenever selectedMenu is assigned. viewModel is only held: bind() does not read it, and
 * assigning it does not invalidate the binding.
 */
package diningbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.app.home.provider.api.models.MenuResponse
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * The binding of dining_fragment: the toolbar, the menus list, the chosen menu's meals and the
 * disclaimer.
 */
class DiningFragmentBinding(view: View) : RootBinding(view, 9) {
    val clDiningFragment = views[0] as LinearLayout
    val toolbar = views[1] as MaterialToolbar
    val nsvDining = views[2] as NestedScrollView
    val rvDiningFragment = views[3] as RecyclerView
    val verticalSeparator = views[4] as View
    val clDiningFragmentDetails = views[5] as LinearLayout
    val tvMenuDetails = views[6] as TextView
    val tvDiningFragmentNoPosts = views[7] as TextView
    val tvDisclaimer = views[8] as TextView

    var viewModel: DiningViewModel? = null

    /** The menu whose meals are shown. */
    var selectedMenu: MenuResponse? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /** The menu's name and date, then each meal it has, one a line. */
    override fun bind() {
        val resources = root.resources
        // Example: name "Week 3", date "", breakfast "Eggs", lunch null and dinner "Soup" give
        // three lines: "Week 3", the home_breakfast string with "Eggs", and the home_dinner string
        // with "Soup". If name and date are both blank, an empty first line is still kept. With no
        // selected menu, the text is null.
        tvMenuDetails.text = selectedMenu?.let { menu ->
            listOfNotNull(
                listOfNotNull(menu.name, menu.date).filter { it.isNotBlank() }.joinToString(", "),
                menu.breakfast?.takeIf { it.isNotBlank() }?.let { resources.getString(R.string.home_breakfast, it) },
                menu.lunch?.takeIf { it.isNotBlank() }?.let { resources.getString(R.string.home_lunch, it) },
                menu.dinner?.takeIf { it.isNotBlank() }?.let { resources.getString(R.string.home_dinner, it) },
            ).joinToString("\n")
        }
    }
}
