/*
 * Seven entries, one per layout. Each key is the layout's name with "layout/" before it and "_0"
 * after it, and each value is that layout's resource id.
 */
package documents.ui

import com.branelor.riodell.R

/** The documents module's layouts by the root tag the data-binding mapper reads. */
object DocumentsLayoutIdLookup {
    @JvmField
    val layoutIds: Map<String, Int> = mapOf(
        "layout/document_details_fragment_0" to R.layout.document_details_fragment,
        "layout/document_preview_fragment_0" to R.layout.document_preview_fragment,
        "layout/documents_download_dialog_fragment_0" to R.layout.documents_download_dialog_fragment,
        "layout/documents_file_item_0" to R.layout.documents_file_item,
        "layout/documents_folder_item_0" to R.layout.documents_folder_item,
        "layout/documents_fragment_0" to R.layout.documents_fragment,
        "layout/documents_interaction_dialog_0" to R.layout.documents_interaction_dialog,
    )
}
