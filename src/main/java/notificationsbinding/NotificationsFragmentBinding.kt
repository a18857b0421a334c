package notificationsbinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.media.notifications.ui.NotificationsViewModel

/**
 * The binding of notifications_fragment: the list inside its pull-to-refresh layout. The view
 * model is held for the layout; no view reads from it.
 */
class NotificationsFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val swipeRefresh: SwipeRefreshLayout = bindings[0] as SwipeRefreshLayout
    val notificationsList: RecyclerView = bindings[1] as RecyclerView

    var viewModel: NotificationsViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 2, null, null))

    init {
        swipeRefresh.tag = null
        notificationsList.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}
}
