/*
 * Shows the paged stream posts with one plain holder type. getItemViewType returns a layout id,
 * which onCreateViewHolder inflates directly, and onBindViewHolder fills the title, content and
 * author views by id. Clicks and translate taps go to the view model.
 */
package streams

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R
import com.branelor.rooms.streams.ui.StreamsViewModel
import streamui.StreamUi

/**
 * The class stream's posts, each in the layout of its kind (announcement, assignment,
 * assessment); a click opens the post, and an announcement's translate button translates it.
 */
class StreamsAdapter(val viewModel: StreamsViewModel) :
    PagedListAdapter<StreamUi, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Holds only the item view; each bind looks its views up again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null item (a placeholder) or an unknown type gets the announcement layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)?.type) {
        "assignment" -> R.layout.assignment_stream_list_item
        "assessment" -> R.layout.assessment_stream_list_item
        else -> R.layout.announcement_stream_list_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * Made public from the base's protected getItem; it gives null for a position not loaded yet.
     */
    public override fun getItem(position: Int): StreamUi? = super.getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A placeholder's view keeps whatever it last showed, since there is no post to bind.
        val post = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_stream_item_title).text = post.shownTitle
        view.findViewById<TextView>(R.id.tv_stream_item_content).text = post.shownContent
        view.findViewById<TextView>(R.id.tv_stream_item_author).text = post.author
        view.setOnClickListener { viewModel.onStreamClicked(post) }
        // The nullable lookup skips layouts without a translate button; its label follows
        // post.translated.
        view.findViewById<TextView?>(R.id.tv_stream_item_translate)?.apply {
            setText(if (post.translated) R.string.stream_show_original else R.string.stream_translate)
            setOnClickListener { viewModel.translatePost(post) }
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<StreamUi>() {
            override fun areItemsTheSame(a: StreamUi, b: StreamUi) = a.id == b.id
            // Data class equality compares constructor values only, so translated counts but the
            // body's title and content do not.
            override fun areContentsTheSame(a: StreamUi, b: StreamUi) = a == b
        }
    }
}
