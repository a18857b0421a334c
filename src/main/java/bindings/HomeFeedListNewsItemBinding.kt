package bindings

import android.view.View

/**
 * The binding of home_feed_list_news_item, one news row of the home feed. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class HomeFeedListNewsItemBinding(view: View) : RootBinding(view)
