/*
 * Turns NewsUI articles into news_list_item rows. The DiffUtil callback treats rows with the same
 * article id as one row, and rebinds a row when any of its fields differ.
 */
package com.branelor.media.news.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.lambda.NewsViewHolder
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R

/** The rows of the news list; a tap on one hands its article to [onClick]. */
class NewsAdapter(private val onClick: (NewsUI) -> Unit) :
    ListAdapter<NewsUI, NewsViewHolder>(object : DiffUtil.ItemCallback<NewsUI>() {
        override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.news_list_item, parent, false))

    // The holder gets onClick on every bind, so a reused holder reports the article it now shows.
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(getItem(position), onClick)
}
