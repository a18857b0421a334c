package com.branelor.pbis.behavior

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.pbis.provider.data.remote.models.ActivityLogDTO
import com.branelor.pbis.provider.data.remote.models.IncentiveDTO
import com.branelor.pbis.provider.data.remote.models.NoteDTO
import com.branelor.riodell.R
import pbisbinding.ActivityLogListItemBinding
import pbisbinding.RedeemableRewardListItemBinding
import pbisbinding.StudentNoteListItemBinding

/** A row of a behaviour list, holding the binding of its layout. */
class BindingHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

/** Rows of [layout] for items told apart by [id]; [bind] fills a row from its item. */
open class BehaviorListAdapter<T : Any, B : ViewDataBinding>(
    private val layout: Int,
    id: (T) -> String,
    private val bind: (B, T) -> Unit,
) : ListAdapter<T, BindingHolder<B>>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder<B>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false))

    override fun onBindViewHolder(holder: BindingHolder<B>, position: Int) = bind(holder.binding, getItem(position))
}

/** Incentives with their points: a student's, with how often they were given, or a class's rewards. */
class IncentivesAdapter : BehaviorListAdapter<IncentiveDTO, RedeemableRewardListItemBinding>(
    R.layout.redeemable_reward_list_item, { it.id }, { row, item ->
        row.name.text = if (item.count > 0) "${item.name} ×${item.count}" else item.name
        row.points.text = item.points.toString()
    })

/** The awards of the activity log. */
class ActivityLogAdapter : BehaviorListAdapter<ActivityLogDTO, ActivityLogListItemBinding>(
    R.layout.activity_log_list_item, { it.id }, { row, item ->
        row.incentiveName.text = item.incentiveName
        row.createdBy.text = item.createdBy.orEmpty()
        row.points.text = item.points.toString()
    })

/** The notes about a student; [onSend] answers one as a message, where [canSend] allows it. */
class NotesAdapter(canSend: () -> Boolean, onSend: (NoteDTO) -> Unit) : BehaviorListAdapter<NoteDTO, StudentNoteListItemBinding>(
    R.layout.student_note_list_item, { it.id }, { row, note ->
        row.content.text = note.content
        row.createdBy.text = note.createdByName ?: note.createdBy.orEmpty()
        row.sendButton.visibility = if (canSend()) android.view.View.VISIBLE else android.view.View.GONE
        row.sendButton.setOnClickListener { onSend(note) }
    })
