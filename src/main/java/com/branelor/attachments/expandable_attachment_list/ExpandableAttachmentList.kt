package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import attachments.model.AttachmentItem

/** A list of attachments, one row with each file's name; cleared when the work is turned in. */
class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setAttachments(attachments: List<AttachmentItem>) {
        removeAllViews()
        attachments.forEach { addView(TextView(context).apply { text = it.name }) }
    }

    fun clear() {
        removeAllViews()
    }
}
