package com.branelor.app.submit_assignment

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The files of the student's submission, by name; the one at the view model's selected index is
 * shown selected.
 */
class AssignmentAdapter(private val viewModel: SubmitAssignmentViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items get() = viewModel.attachments.value.orEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).text.text = items[position].name
        holder.text.isSelected = position == viewModel.selectedIndex.value
    }
}
