/*
 * Renders attachment names as rows in a vertical LinearLayout, showing at most FOLDED_ROWS of them
 * until the toggle expands the list. Its only state is the attachments list and the expanded flag.
 * setAttachments, clear and the toggle each rebuild every row through showRows.
 */
package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import attachments.model.AttachmentItem
import com.branelor.riodell.R
import databinding.ExpandableAttachmentListBinding
import databinding.ExpandableAttachmentListItemBinding

/**
 * A list of attachments, one row with each file's name (expandable_attachment_list_item), folded to
 * its first rows: the word under them shows them all, and folds them again; cleared when the work
 * is turned in.
 */
class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    private val binding: ExpandableAttachmentListBinding =
        DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list, this, true)
    private var attachments: List<AttachmentItem> = emptyList()
    private var expanded = false

    init {
        orientation = VERTICAL
        binding.expandToggle.setOnClickListener {
            // expanded is not reset by setAttachments or clear, so a new list shows in whichever
            // state was chosen last.
            expanded = !expanded
            showRows()
        }
    }

    fun setAttachments(attachments: List<AttachmentItem>) {
        this.attachments = attachments
        showRows()
    }

    fun clear() {
        setAttachments(emptyList())
    }

    private fun showRows() {
        // Rows are rebuilt rather than reused, so showRows must run after every change to
        // attachments or expanded.
        binding.rows.removeAllViews()
        (if (expanded) attachments else attachments.take(FOLDED_ROWS)).forEach {
            val row: ExpandableAttachmentListItemBinding =
                DataBindingUtil.inflate(inflater, R.layout.expandable_attachment_list_item, binding.rows, true)
            row.nameText.text = it.name
        }
        // The toggle appears only when folding hides rows: with 3 attachments it is gone, and with
        // 4 it shows while the folded list holds 3.
        binding.expandToggle.visibility = if (attachments.size > FOLDED_ROWS) VISIBLE else GONE
        binding.expandToggle.setText(if (expanded) R.string.collapse_content else R.string.expand_content)
    }

    companion object {
        const val FOLDED_ROWS = 3
    }
}
