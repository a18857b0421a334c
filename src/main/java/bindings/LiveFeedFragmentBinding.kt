package bindings

import android.view.View

/**
 * The binding of live_feed_fragment, the live-feed screen. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class LiveFeedFragmentBinding(view: View) : RootBinding(view)
