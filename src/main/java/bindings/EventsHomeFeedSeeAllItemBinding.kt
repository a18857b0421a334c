package bindings

import android.view.View

/**
 * The binding of events_home_feed_see_all_item, the home feed's "see all" row after its events. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class EventsHomeFeedSeeAllItemBinding(view: View) : RootBinding(view)
