/*
 * Maps each stream layout's root tag (the layout name plus "_0") to its resource id, so a tag read
 * from a root finds its layout.
 */
package streams

import com.branelor.riodell.R

/** The stream module's layouts by their data-binding root tag. */
object StreamsLayoutIdLookup {
    @JvmField
    val layoutIdMap: HashMap<String, Int> = hashMapOf(
        "layout/announcement_stream_list_item_0" to R.layout.announcement_stream_list_item,
        "layout/assessment_stream_list_item_0" to R.layout.assessment_stream_list_item,
        "layout/assignment_stream_list_item_0" to R.layout.assignment_stream_list_item,
        "layout/streams_fragment_0" to R.layout.streams_fragment,
    )
}
