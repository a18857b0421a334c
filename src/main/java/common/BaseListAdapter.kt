package common

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter of one or more view types over items that [diffCallback] compares; subclasses
 * create their holders for the list they are shown in.
 */
abstract class BaseListAdapter(diffCallback: DiffUtil.ItemCallback<Any>, val viewTypeCount: Int) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    abstract fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent as RecyclerView, viewType)
}
