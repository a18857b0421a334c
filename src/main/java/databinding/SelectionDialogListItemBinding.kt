/*
 * Binds one FeedFilter to a checkable row of the selection sheet. Setting item or viewModel calls
 * invalidateAll, bind() reads the label and the ticked state from both, and a click is sent back
 * to the view model's toggle.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.navigation.FeedFilter
import bindings.RootBinding
import com.branelor.riodell.R
import selection.dialog.SelectionDialogViewModel

/** The binding of selection_dialog_list_item: a row ticked or not, as the sheet's view model says. */
open class SelectionDialogListItemBinding(view: View) : RootBinding(view, 2) {
    val choice = views[1] as CompoundButton

    var item: FeedFilter? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var viewModel: SelectionDialogViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        // Set once in init: the listener reads item and viewModel when clicked, so a click before
        // both are set does nothing.
        choice.setOnClickListener { item?.let { viewModel?.toggle(it) } }
    }

    override fun bind() {
        choice.text = item?.name
        // The row stays unticked unless a view model is set and its isSelected returns true for
        // item.
        choice.isChecked = viewModel?.isSelected(item) == true
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectionDialogListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.selection_dialog_list_item, parent, attachToParent)
    }
}
