package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.riodell.R
import entries.ItemEntry

/** The binding of dining_list_item: one menu's name and date; a tap shows its meals. */
class DiningListItemBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val title: TextView = bindings[1] as TextView
    val body: TextView = bindings[2] as TextView

    private var dirty = true

    var item: ItemEntry? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var viewModel: DiningViewModel? = null
    var titleTextAppearance: Int = 0
    var bodyTextAppearance: Int = 0

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as View).tag = null
        title.tag = null
        body.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        val item = item
        title.setTextAppearance(titleTextAppearance)
        body.setTextAppearance(bodyTextAppearance)
        title.text = item?.menu?.name
        body.text = item?.menu?.date
        root.setOnClickListener { viewModel?.selectMenuItem(item?.id) }
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiningListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.dining_list_item, parent, attachToParent)
    }
}
