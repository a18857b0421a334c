package com.branelor.app.forms.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Compares the options of a list by equality; [kind] names the list it serves. */
class OptionDiffCallback(val kind: Int = 0) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
