package events

import com.branelor.riodell.R

/** The events module's layout tags and the layout each names, for its mapper's getLayoutId. */
object EventsLayoutIdLookup {
    @JvmField
    val layoutIds = hashMapOf(
        "layout/events_fragment_0" to R.layout.events_fragment,
        "layout/events_list_item_0" to R.layout.events_list_item
    )
}
