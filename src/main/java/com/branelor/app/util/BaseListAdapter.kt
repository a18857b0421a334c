package com.branelor.app.util

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter over items of one type whose rows are [BaseViewHolder]s, each row's lifecycle
 * started when it is shown; the subclass creates and binds its rows.
 */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BaseViewHolder>(diffCallback) {

    override fun onViewAttachedToWindow(holder: BaseViewHolder) = holder.onAttachedToWindow()
}

/** The rows' holder, [base.BaseViewHolder], under the name the choice lists use. */
typealias BaseViewHolder = base.BaseViewHolder
