package com.branelor.app.forms.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Compares the options of a list by equality; [kind] names the list it serves. */
class OptionDiffCallback<T : Any>(val kind: Int = 0) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
