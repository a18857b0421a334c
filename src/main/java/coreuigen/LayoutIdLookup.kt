/*
 * Maps each data-binding root tag of the core UI module to its layout resource id. A lookup by tag
 * yields that layout, or null for a tag the map does not hold.
 */
package coreuigen

import com.branelor.riodell.R

/** The core UI module's layouts by their data-binding root tag. */
object LayoutIdLookup {
    /**
     * Each key is layout/ plus the layout's file name plus _0, so a layout's key follows from its
     * name.
     */
    @JvmField
    val sKeys: HashMap<String, Int> = hashMapOf(
        "layout/branelor_switch_0" to R.layout.branelor_switch,
        "layout/download_progress_button_0" to R.layout.download_progress_button,
        "layout/fragment_add_document_dialog_0" to R.layout.fragment_add_document_dialog,
        "layout/fragment_insert_link_dialog_0" to R.layout.fragment_insert_link_dialog,
        "layout/fragment_insert_url_dialog_0" to R.layout.fragment_insert_url_dialog,
        "layout/have_question_view_0" to R.layout.have_question_view,
        "layout/instructions_dialog_0" to R.layout.instructions_dialog,
        "layout/item_bread_crumb_0" to R.layout.item_bread_crumb,
        "layout/progress_indicator_dialog_0" to R.layout.progress_indicator_dialog,
        "layout/webview_fragment_0" to R.layout.webview_fragment,
    )
}
