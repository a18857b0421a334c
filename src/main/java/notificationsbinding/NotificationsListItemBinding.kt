package notificationsbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.branelor.riodell.R
import notifications.Notification

/** The binding of notifications_list_item: one notification's message and date. */
class NotificationsListItemBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val message: TextView = bindings[1] as TextView
    val date: TextView = bindings[2] as TextView

    private var dirty = true

    var item: Notification? = null
        set(value) {
            field = value
            invalidateAll()
        }

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as View).tag = null
        message.tag = null
        date.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        message.text = item?.message
        date.text = item?.date
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationsListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.notifications_list_item, parent, attachToParent)
    }
}
