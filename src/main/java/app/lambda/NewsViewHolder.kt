package app.lambda

import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.news.ui.model.NewsUI
import newsbinding.NewsListItemBinding

/** A news row (news_list_item): the article's title, date and summary; a tap hands it to the caller. */
class NewsViewHolder(val binding: NewsListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(article: NewsUI, onClick: (NewsUI) -> Unit) {
        binding.title.text = article.title
        binding.date.text = article.date
        binding.description.text = article.description
        binding.root.setOnClickListener { onClick(article) }
    }
}
