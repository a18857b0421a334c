/*
 * Shows one dining menu per row. Setting item marks the binding dirty, so the next rebind runs
 * bind. bind applies both text appearances, writes the menu's name and date, and on a tap sends
 * the item's id to the view model.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.riodell.R
import entries.ItemEntry

/** The binding of dining_list_item: one menu's name and date; a tap shows its meals. */
class DiningListItemBinding(view: View) : RootBinding(view, 3) {
    val title = views[1] as TextView
    val body = views[2] as TextView

    /**
     * Only this setter requests a rebind, so set viewModel and the text appearances before item,
     * or call invalidateAll afterwards, for them to take effect.
     */
    var item: ItemEntry? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var viewModel: DiningViewModel? = null
    var titleTextAppearance: Int = 0
    var bodyTextAppearance: Int = 0

    override fun bind() {
        val item = item
        title.setTextAppearance(titleTextAppearance)
        body.setTextAppearance(bodyTextAppearance)
        title.text = item?.menu?.name
        body.text = item?.menu?.date
        // The listener keeps the item read at bind time, so with no item a tap passes a null id.
        root.setOnClickListener { viewModel?.selectMenuItem(item?.id) }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiningListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.dining_list_item, parent, attachToParent)
    }
}
