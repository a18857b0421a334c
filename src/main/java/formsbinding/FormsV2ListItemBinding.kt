package formsbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.riodell.R

/** The binding of forms_v2_list_item: one form's name and description. */
class FormsV2ListItemBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val name: TextView = bindings[1] as TextView
    val description: TextView = bindings[2] as TextView

    private var dirty = true

    var form: FormV2? = null
        set(value) {
            field = value
            invalidateAll()
        }

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as View).tag = null
        name.tag = null
        description.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        name.text = form?.name
        description.text = form?.description
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormsV2ListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.forms_v2_list_item, parent, attachToParent)
    }
}
