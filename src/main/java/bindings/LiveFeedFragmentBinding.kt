package bindings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R

/** The binding of live_feed_fragment, the live-feed screen: its list of posts and its empty or error text. */
class LiveFeedFragmentBinding(view: View) : RootBinding(view) {
    val list: RecyclerView = view.findViewById(R.id.rv_live_feed)
    val emptyText: TextView = view.findViewById(R.id.tv_live_feed_empty)
}
