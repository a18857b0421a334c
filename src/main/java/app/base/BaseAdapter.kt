package app.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder

/** A list of [T] shown in rows that hold their bindings, told apart by [diffCallback] (which may compare any items). */
@Suppress("UNCHECKED_CAST")
abstract class BaseAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<*>) :
    ListAdapter<T, BaseViewHolder>(diffCallback as DiffUtil.ItemCallback<T>)
