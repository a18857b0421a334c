package newsbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of news_fragment: the pull-to-refresh list of articles and its empty text. */
class NewsFragmentBinding(view: View) : RootBinding(view) {
    val swipeRefresh: SwipeRefreshLayout = view.findViewById(R.id.swipeRefresh)
    val list: RecyclerView = view.findViewById(R.id.rv_news)
    val emptyText: TextView = view.findViewById(R.id.tv_news_empty)
}
