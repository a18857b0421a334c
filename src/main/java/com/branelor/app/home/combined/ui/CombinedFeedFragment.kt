package com.branelor.app.home.combined.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.feed.combined.CombinedFeedActions
import app.feed.combined.CombinedFeedAdapter
import app.feed.combined.CombinedFeedListener
import app.feed.combined.FeedViewModelActions
import app.feed.combined.FilterCollectCoroutine
import bindings.CombinedFeedFragmentBinding
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The combined feed section: the school's news and live-feed posts in one paged list (a news item
 * opens the article), its filter in the toolbar, the notification prompt above the list.
 */
@AndroidEntryPoint
class CombinedFeedFragment : Hilt_CombinedFeedFragment<CombinedFeedFragmentBinding>() {

    override val viewModel: CombinedFeedViewModel by viewModels()

    val sharedMenuViewModel: SharedMenuViewModel by activityViewModels()

    lateinit var adapter: CombinedFeedAdapter

    /** Registered while the fragment is built, as AndroidX takes registrations only then. */
    @Suppress("UNCHECKED_CAST")
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CombinedFeedListener(this, 0) as ActivityResultCallback<Boolean>
    )

    @Suppress("UNCHECKED_CAST")
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), CombinedFeedListener(this, 1) as ActivityResultCallback<ActivityResult>
    )

    override fun getLayoutResId(): Int = R.layout.combined_feed_fragment

    override fun setupObservers() {
        adapter = CombinedFeedAdapter(viewModel)
        binding.liveFeedRecyclerView.adapter = adapter
        binding.toolbar.inflateMenu(R.menu.combined_feed_menu)
        binding.toolbar.setOnMenuItemClickListener(CombinedFeedListener(this, 0))
        binding.floatingButton.setOnClickListener { FeedViewModelActions(viewModel, 2)() }
        binding.subtitleText.setOnClickListener { FeedViewModelActions(viewModel, 1)() }
        // The school's state first: it sets the section (and clears the filter) before the list loads.
        val prompt = CombinedFeedActions(this, 0)
        val section = CombinedFeedActions(this, 1)
        viewModel.feedState.asLiveData().observe(viewLifecycleOwner) { prompt(it); section(it) }
        val page = CombinedFeedActions(this, 3)
        viewModel.feed.observe(viewLifecycleOwner) { page(it) }
        viewLifecycleOwner.lifecycleScope.launch(block = FilterCollectCoroutine(this))
    }

    companion object {
        /** The binding of [fragment]'s view, as the feed's collectors read it. */
        @JvmStatic
        fun getBinding(fragment: CombinedFeedFragment): CombinedFeedFragmentBinding = fragment.binding
    }
}
