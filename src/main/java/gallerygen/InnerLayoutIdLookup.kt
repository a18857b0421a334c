package gallerygen

import com.branelor.riodell.R

/** The gallery module's layout tags and the layout each names, for its mapper's getLayoutId. */
object InnerLayoutIdLookup {
    @JvmField
    val sKeys = hashMapOf(
        "layout/gallery_activity_0" to R.layout.gallery_activity,
        "layout/gallery_item_0" to R.layout.gallery_item
    )
}
