package eventsbinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of events_list_item: an event's title, time, place and text, and its directions. */
class EventsListItemBinding(view: View) : RootBinding(view) {
    val title: TextView = view.findViewById(R.id.tv_event_title)
    val time: TextView = view.findViewById(R.id.tv_event_time)
    val venue: TextView = view.findViewById(R.id.tv_event_venue)
    val description: TextView = view.findViewById(R.id.tv_event_description)
    val directions: Button = view.findViewById(R.id.btn_event_directions)
}
