package bindings

import android.view.View

/**
 * The binding of events_home_feed_list_item, one event row of the home feed. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class EventsHomeFeedListItemBinding(view: View) : RootBinding(view)
