package com.branelor.riodell.databinding

import android.view.View
import android.widget.CompoundButton
import bindings.RootBinding
import com.branelor.rooms.assessments.model.AssessmentChoice
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

/**
 * A choice row of an assessment's question: its root is the button that shows the choice's title,
 * checked while the choice is [selected]; a tap hands the choice to the view model.
 */
open class ChoiceItemBinding(view: View) : RootBinding(view) {
    var viewModel: SubmitAssessmentViewModel? = null
    var choice: AssessmentChoice? = null
        set(value) { field = value; invalidateAll() }
    var selected = false
        set(value) { field = value; invalidateAll() }

    /** The row's selection, as MultiLambda's branches 9-11 set it. */
    fun setEvent(selected: Boolean) {
        this.selected = selected
    }

    override fun bind() {
        val button = root as CompoundButton
        button.text = choice?.title
        button.isChecked = selected
        button.setOnClickListener { choice?.let { viewModel?.onChoiceClicked(it) } }
    }
}
