package bindings

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.app.home.provider.api.models.MenuResponse
import com.branelor.app.home.ui.HomeViewModel
import com.branelor.riodell.R
import notifications.Notification

/**
 * The binding of home_fragment: the school's name from the view model's header, and its menus and
 * notifications as text.
 */
class HomeFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 3) {
    /**
     * Bits 1, 2 and 4 are header, menus and notifications changing, 8 a new view model and 0x10
     * rebind.
     */
    var mDirtyFlags: Long = -1L
    val swipeRefresh: SwipeRefreshLayout = bindings[0] as SwipeRefreshLayout
    val header: TextView = bindings[1] as TextView
    val menus: TextView = bindings[2] as TextView
    val notifications: TextView = bindings[3] as TextView

    var viewModel: HomeViewModel? = null
        set(value) {
            field = value
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            notifyPropertyChanged(VIEW_MODEL_ID)
            requestRebind()
        }

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, null))

    init {
        swipeRefresh.tag = null
        header.tag = null
        menus.tag = null
        notifications.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != VIEW_MODEL_ID) {
            return false
        }
        viewModel = value as HomeViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId !in 0..2 || fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (1L shl localFieldId)
        }
        return true
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        // Each LiveData is registered as its field, so a new value sets its bit through
        // onFieldChange.
        if ((dirtyFlags and 0x19L) != 0L) {
            val header = viewModel?.header
            updateLiveDataRegistration(0, header)
            this.header.text = header?.value?.name
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            val menus = viewModel?.menus
            updateLiveDataRegistration(1, menus)
            this.menus.text = menus?.value?.let { menusText(it) }
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            val notifications = viewModel?.notifications
            updateLiveDataRegistration(2, notifications)
            this.notifications.text = notifications?.value?.let { notificationsText(it) }
        }
    }

    /** Each menu as its name and date, then the meals it has, one a line. */
    private fun menusText(menus: List<MenuResponse>): String {
        val resources = root.resources
        if (menus.isEmpty()) {
            return resources.getString(R.string.home_nothing_yet)
        }
        return menus.joinToString("\n\n") { menu ->
            listOfNotNull(
                listOfNotNull(menu.name, menu.date).filter { it.isNotBlank() }.joinToString(", "),
                meal(resources, R.string.home_breakfast, menu.breakfast),
                meal(resources, R.string.home_lunch, menu.lunch),
                meal(resources, R.string.home_dinner, menu.dinner)
            ).filter { it.isNotEmpty() }.joinToString("\n")
        }
    }

    private fun meal(resources: Resources, label: Int, meal: String?): String? =
        meal?.takeIf { it.isNotBlank() }?.let { resources.getString(label, it) }

    /** Each notification as its date and message, e.g. "Mar 5: No school on Friday". */
    private fun notificationsText(notifications: List<Notification>): String {
        if (notifications.isEmpty()) {
            return root.resources.getString(R.string.home_nothing_yet)
        }
        return notifications.joinToString("\n") { "${it.date}: ${it.message}" }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    companion object {
        /** The variable id the tree's bindings notify for viewModel. */
        const val VIEW_MODEL_ID = 45
    }
}
