/*
 * Shows one FeedFilter's name as the heading of a group in the selection dialog's list. Assigning
 * item calls invalidateAll so that bind() reads the new filter, and bind() copies its name into
 * the text view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.navigation.FeedFilter
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of selection_dialog_list_header: the name of a group of rows. */
class SelectionDialogListHeaderBinding(view: View) : RootBinding(view, 2) {
    val name = views[1] as TextView

    var item: FeedFilter? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        // A null item, or one with a null name, leaves the heading with no text.
        name.text = item?.name
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectionDialogListHeaderBinding =
            DataBindingUtil.inflate(inflater, R.layout.selection_dialog_list_header, parent, attachToParent)
    }
}
