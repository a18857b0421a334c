package notificationsbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.RootBinding
import com.branelor.media.notifications.ui.NotificationsViewModel

/**
 * The binding of notifications_fragment: the list inside its pull-to-refresh layout. The view
 * model is held for the layout; no view reads from it.
 */
class NotificationsFragmentBinding(view: View) : RootBinding(view, 2) {
    val swipeRefresh = views[0] as SwipeRefreshLayout
    val notificationsList = views[1] as RecyclerView

    var viewModel: NotificationsViewModel? = null
}
