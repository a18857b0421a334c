package com.branelor.riodell.databinding

import android.view.View
import android.widget.TextView
import bindings.RootBinding
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

/** The closed dropdown of a question (dropdown_header_item): the titles of its chosen answers. */
class DropdownHeaderItemBinding(view: View) : RootBinding(view) {
    var viewModel: SubmitAssessmentViewModel? = null
    var questionId: String? = null
        set(value) { field = value; invalidateAll() }

    override fun bind() {
        val owner = lifecycleOwner ?: return
        viewModel?.selectedChoiceTitles(questionId.orEmpty())?.observe(owner) { (root as TextView).text = it }
    }
}
