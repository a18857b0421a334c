package base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are [BaseViewHolder]s: each row's lifecycle starts when it is shown.
 * Subclasses create their holders for the list they are shown in.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListAdapter<T : Any, VH : BaseViewHolder>(diffCallback: DiffUtil.ItemCallback<*>) :
    ListAdapter<T, VH>(diffCallback as DiffUtil.ItemCallback<T>) {

    abstract fun onCreateItemViewHolder(parent: RecyclerView, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateItemViewHolder(parent as RecyclerView, viewType)

    override fun onViewAttachedToWindow(holder: VH) = holder.onAttachedToWindow()

    override fun onViewDetachedFromWindow(holder: VH) {
        holder.wasDetached = true
        holder.unbind()
    }
}
