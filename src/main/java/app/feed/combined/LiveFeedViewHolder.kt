/*
 * Fills a live-feed row's three text views from a post and reports that post when the row is
 * tapped.
 */
package app.feed.combined

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.ListItem
import com.branelor.riodell.R

/** A live-feed row (live_feed_list_item): who posted, when, and the post's text. */
class LiveFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(post: ListItem, onClick: (ListItem) -> Unit) {
        itemView.findViewById<TextView>(R.id.tv_live_feed_author).text = post.author
        itemView.findViewById<TextView>(R.id.tv_live_feed_date).text = post.date
        itemView.findViewById<TextView>(R.id.tv_live_feed_text).text = post.text
        // Set again on each bind, so a recycled row reports the post it shows now.
        itemView.setOnClickListener { onClick(post) }
    }
}
