package bindings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * The binding of combined_feed_fragment, the feed of live-feed threads and news: its toolbar (the
 * filter), the notification prompt, the list, the error text ([subtitleText]) and the refresh
 * button ([floatingButton]), which CombinedFeedVisibilityCollector shows by the load's state.
 */
class CombinedFeedFragmentBinding(view: View) : RootBinding(view) {
    @JvmField val toolbar: MaterialToolbar = view.findViewById(R.id.combined_feed_toolbar)
    @JvmField val permissionView: PermissionEmbedded = view.findViewById(R.id.combined_feed_permission)
    @JvmField val liveFeedRecyclerView: RecyclerView = view.findViewById(R.id.live_feed_recycler_view)
    @JvmField val subtitleText: TextView = view.findViewById(R.id.combined_feed_error)
    @JvmField val floatingButton: ExtendedFloatingActionButton = view.findViewById(R.id.combined_feed_refresh)
}
