package settingsbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding

/** The binding of notifications_settings_fragment: the rows the fragment looks up; no expression. */
class NotificationsSettingsFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L
    val toolbar: Toolbar = bindings[1] as Toolbar
    val groupsRow: LinearLayout = bindings[2] as LinearLayout
    val groupCountText: TextView = bindings[3] as TextView
    val timeZoneText: TextView = bindings[4] as TextView
    val announcementsEmailStatus: TextView = bindings[5] as TextView
    val messagesEmailStatus: TextView = bindings[6] as TextView

    constructor(view: View) : this(view, mapBindings(null, view, 7, null, null))

    init {
        for (index in 0..6) (bindings[index] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }
}
