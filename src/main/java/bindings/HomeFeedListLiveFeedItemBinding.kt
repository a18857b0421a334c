package bindings

import android.view.View

/**
 * The binding of home_feed_list_live_feed_item, one live-feed row of the home feed. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class HomeFeedListLiveFeedItemBinding(view: View) : RootBinding(view)
