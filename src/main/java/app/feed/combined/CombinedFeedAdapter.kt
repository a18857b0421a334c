/*
 * Shows a paged feed that mixes live-feed thread items and news items in one RecyclerView.
 * getItemViewType returns a layout resource id, which onCreateViewHolder then inflates directly.
 * onBindViewHolder fills the matching holder and routes clicks to the view model. Every instance
 * shares one diff callback.
 */
package app.feed.combined

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tallera.lambdas.MultiTypeDiffCallback
import app.feed.model.FeedItem
import app.feed.model.ListItem
import app.lambda.NewsViewHolder
import com.branelor.app.home.combined.ui.CombinedFeedViewModel
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R
import newsbinding.NewsListItemBinding as NewsItemBinding

class CombinedFeedAdapter(val viewModel: CombinedFeedViewModel) :
    PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(
        DIFF_CALLBACK
    ) {

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a ListItem gets the news layout. That includes a null placeholder,
        // for example position 7 of a list whose page is still loading.
        return when (getItem(position)) {
            is ListItem -> R.layout.live_feed_list_item
            else -> R.layout.news_list_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LiveFeedViewHolder -> {
                // A null item leaves the holder unbound until its page arrives. A live holder is
                // only ever made for a ListItem, so the cast matches the view type.
                getItem(position)?.let { holder.bind(it as ListItem, viewModel::threadItemClicked) }
            }

            is NewsViewHolder -> {
                getItem(position)?.let { holder.bind(it as NewsUI) { viewModel.newsItemClicked(it) } }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type is the layout id itself, so both branches inflate viewType without mapping
        // it to another value.
        return when (viewType) {
            R.layout.live_feed_list_item -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                LiveFeedViewHolder(view)
            }

            else -> {
                // News rows use data binding and live rows inflate a plain view, so each holder
                // type gets the view it expects.
                val binding =
                    DataBindingUtil.inflate<NewsItemBinding>(
                        LayoutInflater.from(parent.context),
                        viewType,
                        parent,
                        false
                    )
                NewsViewHolder(binding)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK =
            MultiTypeDiffCallback(2) as androidx.recyclerview.widget.DiffUtil.ItemCallback<FeedItem>
    }
}
