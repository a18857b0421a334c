package com.branelor.riodell.databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import bindings.RootBinding
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

/** The closed dropdown of a question (dropdown_header_item): the titles of its chosen answers. */
class DropdownHeaderItemBinding(view: View) : RootBinding(view) {
    var viewModel: SubmitAssessmentViewModel? = null
    var questionId: String? = null
        set(value) { field = value; invalidateAll() }

    private var titles: LiveData<String>? = null
    private val showTitles = Observer<String> { (root as TextView).text = it }

    override fun bind() {
        val owner = lifecycleOwner ?: return
        // A rebind follows only the current question's titles.
        titles?.removeObserver(showTitles)
        titles = viewModel?.selectedChoiceTitles(questionId.orEmpty())
        titles?.observe(owner, showTitles)
    }
}
