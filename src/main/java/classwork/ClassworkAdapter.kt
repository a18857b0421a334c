/*
 * Shows a paged list of classwork rows. onBindViewHolder fills each assignment_list_item with the
 * title and either the due date or the status, chosen by the view model's pageIndex as read at
 * bind time. It also sets a tap that navigates to viewAssignmentFragment with the assignment id.
 * DIFF matches rows by assignment id and compares their contents by equality.
 */
package classwork

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.classwork.ui.ClassworkListViewModel
import com.branelor.riodell.R

/**
 * The classwork of the selected tab: each assignment's title with its due date on the to-do tab,
 * its submission status on the submitted tab; a tap opens the assignment.
 */
class ClassworkAdapter(val viewModel: ClassworkListViewModel) :
    PagedListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.assignment_list_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * A null item or one that is not an AssignmentUI leaves the row as it was bound before.
         */
        val assignment = getItem(position) as? AssignmentUI ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_assignment_title).text = assignment.title
        /**
         * pageIndex 0 is the to-do tab and shows classwork_due filled with the formatted due date;
         * any other index shows the status.
         */
        view.findViewById<TextView>(R.id.tv_assignment_detail).text =
            if (viewModel.pageIndex == 0) view.context.getString(R.string.classwork_due, assignment.formattedDueDate)
            else assignment.status
        view.setOnClickListener {
            it.findNavController().navigate(R.id.viewAssignmentFragment, bundleOf("assignmentId" to assignment.id))
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Two items that are not assignments both give null ids, so they count as the same
            // item.
            override fun areItemsTheSame(a: Any, b: Any) = (a as? AssignmentUI)?.id == (b as? AssignmentUI)?.id
            override fun areContentsTheSame(a: Any, b: Any) = a == b
        }
    }
}
