/*
 * The news screen shows viewModel.news in a NewsAdapter. Taps go through MultiLambda to a
 * NewsRouter over the same view model. hasError drives the empty text, isRefreshing drives the
 * swipe spinner, and a pull calls reload(null).
 */
package com.branelor.media.news.ui

import android.view.View
import androidx.fragment.app.viewModels
import app.callbacks.MultiLambda
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import news.NewsRouter
import newsbinding.NewsFragmentBinding

/** The news section: the section's articles; a tap opens one, a pull reloads them. */
@AndroidEntryPoint
class NewsFragment : Hilt_NewsFragment<NewsFragmentBinding>() {

    override val viewModel: NewsViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.news_fragment

    override fun setupObservers() {
        val router = NewsRouter(viewModel)
        val adapter = NewsAdapter { MultiLambda(5, router).invoke(it) }
        binding.list.adapter = adapter
        viewModel.news.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // Each new list resets the text to media_nothing_here and shows it only when the list
            // is empty.
            binding.emptyText.setText(R.string.media_nothing_here)
            binding.emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.hasError.observe(viewLifecycleOwner) {
            if (it) {
                // The failure text can stand above a list kept from before, and a false value
                // leaves the text as it was.
                binding.emptyText.setText(R.string.media_load_failed)
                binding.emptyText.visibility = View.VISIBLE
            }
        }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        binding.swipeRefresh.setOnRefreshListener { viewModel.reload(null) }
    }
}
