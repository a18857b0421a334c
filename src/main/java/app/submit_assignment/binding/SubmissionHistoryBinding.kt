/*
 * Fills one submission-history row from its item: the title comes from the item itself, while the
 * body, subtitle and attachments come from the item's submission. The body and the attachment list
 * are shown only when they have content. mDirtyFlags holds pending change bits under the instance
 * lock. r() resets it to 0x2; g() takes and clears the bits and writes to the views only when bit
 * 0x1 or 0x2 was set. n() reports whether any bit is still pending, and C() returns false for
 * every field change.
 */
package app.submit_assignment.binding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import attachments.model.AttachmentItem
import bindingadapter.ListUtils
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.riodell.R
import com.google.android.material.chip.Chip
import submissionui.HistorySubmissionUi

/**
 * Slots 1 to 4 of bindings hold tagged views and slots 5 to 8 come from the ids in VIEW_INDEXES,
 * so the slot numbers cast here must match both.
 */
class SubmissionHistoryBinding private constructor(
    view: View,
    bindings: Array<Any?>,
) : SubmissionHistoryBindingBase(
    null,
    view,
    bindings[8] as Chip,
    bindings[4] as ExpandableAttachmentList,
    bindings[5] as ImageView,
    bindings[2] as TextView,
    bindings[1] as TextView,
    bindings[7] as TextView,
    bindings[3] as ExpandableTextView
) {

    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Nine slots cover the root, the four tagged views and the four ids in VIEW_INDEXES.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 9, null, VIEW_INDEXES))

    init {
        attachmentList.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        subtitleText.setTag(null)
        titleText.setTag(null)
        bodyText.setTag(null)
        // Storing the binding on the root view under R.id.dataBinding lets it be looked up from
        // that view later.
        view.setTag(R.id.dataBinding, this)
        r()
    }

    override fun n(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun r() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        G()
    }

    override fun C(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        return false
    }

    /**
     * The flags are copied and cleared inside the lock, so a change flagged while the views are
     * being written stays pending for the next pass.
     */
    override fun g() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        // Only bits 0x1 and 0x2 matter here. With neither set, nothing is written, so the null and
        // false defaults of the else branch never reach the views.
        val changed = dirtyFlags and 0x3L
        var attachmentsVisible = false
        var body: String? = null
        var attachments: List<AttachmentItem>? = null
        val title: String?
        val subtitle: String?
        val bodyVisible: Boolean
        if (changed != 0L) {
            val submission: HistorySubmissionUi?
            if (item != null) {
                title = item.title
                submission = item.submission
            } else {
                title = null
                submission = null
            }
            if (submission != null) {
                body = submission.body
                attachments = submission.attachments
                subtitle = submission.subtitle
            } else {
                subtitle = null
                attachments = null
            }
            // TextUtils.isEmpty treats both null and an empty string as empty, so a missing
            // submission or a blank body hides the body text.
            val bodyEmpty = TextUtils.isEmpty(body)
            // A null list counts as zero. For example, three attachments give a count of 3 and
            // make the list visible, while zero or null keep it hidden.
            val attachmentCount = if (attachments != null) attachments.size else 0
            bodyVisible = !bodyEmpty
            if (attachmentCount > 0) {
                attachmentsVisible = true
            }
        } else {
            bodyVisible = false
            title = null
            subtitle = null
            body = null
        }

        if (changed != 0L) {
            com.bumptech.glide.c_2.w(attachmentList, attachmentsVisible)
            val list = attachmentList
            val defaults = ListUtils.items
            list.setAttachments(attachments.orEmpty())
            com.bumptech.glide.c_2.H(subtitleText, subtitle)
            com.bumptech.glide.c_2.H(titleText, title)
            com.bumptech.glide.c_2.w(bodyText, bodyVisible)
            com.bumptech.glide.c_2.H(bodyText, body)
            // Content descriptions are set only on API level 4 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                subtitleText.contentDescription = subtitle
                titleText.contentDescription = title
                bodyText.contentDescription = body
            }
        }
    }

    companion object {
        @JvmField
        val VIEW_INDEXES: SparseIntArray = SparseIntArray()

        /**
         * Slot numbers 5 to 8 continue after the four tagged views and must match the indexes cast
         * in the primary constructor.
         */
        init {
            VIEW_INDEXES.put(
                R.id.iv_status,
                5
            )
            VIEW_INDEXES.put(
                R.id.cv_submission_history,
                6
            )
            VIEW_INDEXES.put(
                R.id.tv_history_status,
                7
            )
            VIEW_INDEXES.put(
                R.id.chip_late,
                8
            )
        }
    }
}
