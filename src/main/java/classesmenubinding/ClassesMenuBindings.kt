package classesmenubinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.riodell.R

/** A row of the class picker (item_class): its title in its container. */
class ItemClassBinding(view: View) : RootBinding(view, 2) {
    val container: View = root
    val title = views[1] as TextView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemClassBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_class, parent, attachToParent)
    }
}

/** A row of the ward picker (item_ward): the child's name. */
class ItemWardBinding(view: View) : RootBinding(view, 2) {
    val name = views[1] as TextView
}

/** The ward picker (bottom_sheet_select_ward): the list of the guardian's children. */
class BottomSheetSelectWardBinding(view: View) : RootBinding(view, 2) {
    val wardsList = views[1] as RecyclerView
}
