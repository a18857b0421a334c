/*
 * Shows the live feed's posts in a paged list, with a text below it for an empty feed or a failed
 * load. The adapter is built in setupObservers and fed by the view model's posts. loadState only
 * ever turns on the failure text, and each new page list switches that text back to the empty
 * message.
 */
package com.branelor.app.live_feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import app.feed.combined.LiveFeedViewHolder
import app.feed.model.ListItem
import app.tallera.lambdas.MultiTypeDiffCallback
import bindings.LiveFeedFragmentBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import resource.ResourceError

/** The live feed section: the section's posts, newest first, a page at a time. */
@AndroidEntryPoint
class LiveFeedFragment : Hilt_LiveFeedFragment<LiveFeedFragmentBinding>() {

    override val viewModel: LiveFeedViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.live_feed_fragment

    override fun setupObservers() {
        // Items arrive as Any and are cast to ListItem at bind time, so the feed's source must
        // page only ListItem values.
        val adapter = object : PagedListAdapter<Any, LiveFeedViewHolder>(MultiTypeDiffCallback(3)) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                LiveFeedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_feed_list_item, parent, false))

            override fun onBindViewHolder(holder: LiveFeedViewHolder, position: Int) {
                // getItem returns null only for placeholders, which the view model's paging config
                // turns off.
                getItem(position)?.let { holder.bind(it as ListItem) {} }
            }
        }
        binding.list.adapter = adapter
        viewModel.posts.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding.emptyText.setText(R.string.media_nothing_here)
            // An empty list shows the text, and a list with posts hides it, even when it held the
            // failure message.
            binding.emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.loadState.observe(viewLifecycleOwner) {
            if (it is ResourceError) {
                binding.emptyText.setText(R.string.media_load_failed)
                binding.emptyText.visibility = View.VISIBLE
            }
        }
    }
}
