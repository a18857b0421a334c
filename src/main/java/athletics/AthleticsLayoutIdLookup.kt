package athletics

import com.branelor.riodell.R

/** The athletics module's layout tags and the layout each names, for its mapper's getLayoutId. */
object AthleticsLayoutIdLookup {
    @JvmField
    val layoutIds = hashMapOf(
        "layout/athletics_fragment_0" to R.layout.athletics_fragment,
        "layout/athletics_list_item_0" to R.layout.athletics_list_item
    )
}
