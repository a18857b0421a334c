package formsbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel

/** The binding of forms_v2_list_fragment: the school's forms, or why there are none. */
class FormsV2ListFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val formsList: RecyclerView = bindings[1] as RecyclerView
    val emptyText: TextView = bindings[2] as TextView

    var viewModel: FormsV2ListViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as View).tag = null
        formsList.tag = null
        emptyText.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}
}
