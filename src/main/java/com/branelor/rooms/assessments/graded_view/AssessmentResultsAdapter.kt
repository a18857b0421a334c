/*
 * Shows graded questions in two row layouts chosen per item. The layout id is the view type, the
 * inflated binding's class decides which result property is set, and rows are matched by question
 * position.
 */
package com.branelor.rooms.assessments.graded_view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.assessments.binding.AssessmentResultBinding
import com.branelor.riodell.R
import gradedassessmentbinding.TextQuestionResultListItemBinding

/** The graded questions: a choice question's row with the right answers, a short answer's with the answer given. */
class AssessmentResultsAdapter : ListAdapter<AssessmentResult, AssessmentResultsAdapter.Holder>(DIFF) {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returning the layout id lets onCreateViewHolder inflate viewType directly.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isText) R.layout.text_question_result_list_item else R.layout.choice_question_result_list_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val binding = holder.binding) {
            is AssessmentResultBinding -> binding.result = getItem(position)
            is TextQuestionResultListItemBinding -> binding.result = getItem(position)
        }
        // Applies the bound result now rather than on the next frame, so a recycled row never
        // shows the previous question.
        holder.binding.executePendingBindings()
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<AssessmentResult>() {
            // Same position means the same row; for example, a result at position 3 with new
            // earnedPoints is rebound in place.
            override fun areItemsTheSame(a: AssessmentResult, b: AssessmentResult) = a.position == b.position
            override fun areContentsTheSame(a: AssessmentResult, b: AssessmentResult) = a == b
        }
    }
}
