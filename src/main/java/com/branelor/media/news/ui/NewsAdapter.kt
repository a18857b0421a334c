package com.branelor.media.news.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R
import newsbinding.NewsListItemBinding

/** The rows of the news list; a tap on one hands its article to [onClick]. */
class NewsAdapter(private val onClick: (NewsUI) -> Unit) :
    ListAdapter<NewsUI, NewsAdapter.Holder>(object : DiffUtil.ItemCallback<NewsUI>() {
        override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem == newItem
    }) {

    class Holder(val binding: NewsListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.news_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val article = getItem(position)
        holder.binding.title.text = article.title
        holder.binding.date.text = article.date
        holder.binding.description.text = article.description
        holder.binding.root.setOnClickListener { onClick(article) }
    }
}
