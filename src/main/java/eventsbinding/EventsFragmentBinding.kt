/*
 * Looks up the events screen's toolbar, month calendar, pull-to-refresh container, list and
 * empty-state text by id in the given root.
 */
package eventsbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.RootBinding
import com.branelor.calendar.ui.CalendarView
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar

/** The binding of events_fragment: the toolbar, the month calendar and the list. */
class EventsFragmentBinding(view: View) : RootBinding(view) {
    /**
     * These lookups run in the constructor, so the binding must be built from an already inflated
     * events_fragment root.
     */
    val toolbar: MaterialToolbar = view.findViewById(R.id.toolbar)
    val calendar: CalendarView = view.findViewById(R.id.cv_events)
    val swipeRefresh: SwipeRefreshLayout = view.findViewById(R.id.swipeRefresh)
    val list: RecyclerView = view.findViewById(R.id.rv_events)
    val emptyText: TextView = view.findViewById(R.id.tv_events_empty)
}
