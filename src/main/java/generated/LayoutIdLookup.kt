/*
 * Maps each attachments layout's root tag, which is the layout name followed by _0, to its
 * R.layout id, so a lookup by tag gives the layout to inflate.
 */
package generated

import com.branelor.riodell.R

/** The attachments module's layouts by their data-binding root tag, for its mapper's getLayoutId. */
object LayoutIdLookup {
    /**
     * Exposed as a static field for Java callers; an unknown tag gives null.
     */
    @JvmField
    val sKeys: HashMap<String, Int> = hashMapOf(
        "layout/attachment_dialog_fragment_0" to R.layout.attachment_dialog_fragment,
        "layout/attachment_viewer_fragment_0" to R.layout.attachment_viewer_fragment,
        "layout/expandable_attachment_list_0" to R.layout.expandable_attachment_list,
        "layout/expandable_attachment_list_item_0" to R.layout.expandable_attachment_list_item,
        "layout/google_drive_link_dialog_fragment_0" to R.layout.google_drive_link_dialog_fragment,
        "layout/insert_link_dialog_fragment_0" to R.layout.insert_link_dialog_fragment,
    )
}
