package bindings

import android.view.View

/**
 * The binding of live_feed_list_item, one row of the live feed. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class LiveFeedListItemBinding(view: View) : RootBinding(view)
