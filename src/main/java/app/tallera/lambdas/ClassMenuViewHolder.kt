package app.tallera.lambdas

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import classesmenubinding.ItemClassBinding

/** A row of the class picker; a tap hands its class to the picker's [listener]. */
class ClassMenuViewHolder(adapter: ClassMenuAdapter, val binding: ItemClassBinding) : RecyclerView.ViewHolder(binding.root) {
    val listener: SelectClassSheetLambda = adapter.onSelectClassListener
}

/** The items' comparison for a list of one item type. */
@Suppress("UNCHECKED_CAST")
fun <T> DiffUtil.ItemCallback<Any>.typed(): DiffUtil.ItemCallback<T> = this as DiffUtil.ItemCallback<T>
