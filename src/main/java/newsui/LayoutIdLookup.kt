package newsui

import com.branelor.riodell.R

/** The news module's layout tags and the layout each names, for its mapper's getLayoutId. */
object LayoutIdLookup {
    @JvmField
    val keys = hashMapOf(
        "layout/news_detail_dialog_fragment_0" to R.layout.news_detail_dialog_fragment,
        "layout/news_fragment_0" to R.layout.news_fragment,
        "layout/news_list_item_0" to R.layout.news_list_item
    )
}
