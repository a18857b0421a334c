package staffbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.RootBinding
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar

/** The binding of staff_fragment: the toolbar with search and filter, and the directory list. */
class StaffFragmentBinding(view: View) : RootBinding(view) {
    val toolbar: MaterialToolbar = view.findViewById(R.id.toolbar)
    val swipeRefresh: SwipeRefreshLayout = view.findViewById(R.id.swipeRefresh)
    val list: RecyclerView = view.findViewById(R.id.rv_staff)
    val emptyText: TextView = view.findViewById(R.id.tv_staff_empty)
}
