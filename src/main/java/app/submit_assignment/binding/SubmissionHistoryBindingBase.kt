package app.submit_assignment.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.google.android.material.chip.Chip
import submissionui.HistoryItemUi

/**
 * The base of submission_history_list_item's binding: its views and the turn-in [item] it shows,
 * with the data-binding calls under the names the Impl uses.
 */
abstract class SubmissionHistoryBindingBase(
    bindingComponent: Any?,
    root: View,
    @JvmField val chipLate: Chip,
    @JvmField val attachmentList: ExpandableAttachmentList,
    @JvmField val ivStatus: ImageView,
    @JvmField val subtitleText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val tvHistoryStatus: TextView,
    @JvmField val bodyText: ExpandableTextView,
) : ShortNamedBinding(bindingComponent, root, 0) {

    var item: HistoryItemUi? = null
        set(value) {
            field = value
            invalidateAll()
        }
}
