package app.feed.combined

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import app.feed.model.FeedItem
import school.FeedState
import resource.ResourceLoading
import app.navigation.FeedFilter
import app.util.areNotificationsEnabled
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [mode] 0 and 1 take a [FeedState], 2 and 4 a [FeedFilter] and 3 a page of feed items.
 */
class CombinedFeedActions(
    private val fragment: CombinedFeedFragment,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * Modes 2 and 4 both select a filter, but only mode 2 waits for loading to end. Mode 3 shows
     * each new paged list from the top.
     */
    override fun invoke(state: Any?) {
        when (mode) {
            0, 1 -> onFeedState(state as FeedState)
            2 -> onFilterSelected(state as FeedFilter?)
            3 -> {
                fragment.adapter.submitList(state as PagedList<FeedItem>) {
                fragment.binding.liveFeedRecyclerView.scrollToPosition(0)
                }
            }

            else -> onFilterSelected(state as FeedFilter?)
        }
    }

    private fun onFeedState(state: FeedState) {
        fragment.run {
            when (mode) {
                // The prompt is hidden first, so a hidden feed state leaves it gone. Otherwise it
                // shows only while notifications are off.
                0 -> {
                    binding.permissionView.visibility = View.GONE
                    if (!state.isHidden) {
                        val permissionView = binding.permissionView
                        val notificationsEnabled =
                            areNotificationsEnabled(
                                NotificationManagerCompat
                                    .from(requireActivity())
                            )
                        permissionView.visibility =
                            if (notificationsEnabled) View.GONE else View.VISIBLE
                        // The prompt's small form follows the stored POST_NOTIFICATIONS flag.
                        if (permissionView.visibility == View.VISIBLE) {
                            permissionView.setSmallDialog(
                                viewModel.flags.getBoolean("android.permission.POST_NOTIFICATIONS")
                            )
                        }
                        // With notifications on, the prompt may come back to ask for
                        // personalizing. With them off, accept requests the permission or opens
                        // settings.
                        // The personalize prompt starts on the main thread's next turn, once the
                        // collector below has hidden the prompt (notifications are on), so that a
                        // fetch that returns at once is not hidden again after it.
                        if (notificationsEnabled) {
                            lifecycleScope.launch(Dispatchers.Main,
                                block = PersonalizeNotificationsCoroutine(fragment, permissionView)
                            )
                        } else {
                            permissionView.setOnAcceptClickListener(
                                NotificationPermissionAction(fragment, 2)
                            )
                            permissionView.setOnCancelClickListener(
                                NotificationPermissionCancelAction(fragment, permissionView)
                            )
                        }
                        // Runs in the fragment's lifecycle scope and is launched each time a
                        // non-hidden state arrives.
                        lifecycleScope.launch(block = PermissionVisibilityCoroutine(fragment))
                    }
                }

                else -> {
                    val section = state.section
                    val sectionId = section.id
                    val feedPreferences = viewModel.feedPreferences
                    // Reload only when the feed section changes
                    if (feedPreferences.sectionId != sectionId) {
                        feedPreferences.sectionId = sectionId
                        feedPreferences.reload()
                    }
                    val feedViewModel = viewModel
                    // Filter options are rebuilt and the selection is cleared on every state, even
                    // when the section is unchanged.
                    feedViewModel.mutableFilterOptions.value = section.filters.map {
                        feedViewModel.filterMapper.toFilter(it.name, it.id)
                    }
                    feedViewModel.selectedFilter.value = null
                }
            }
        }
    }

    private fun onFilterSelected(filter: FeedFilter?) {
        fragment.run {
            when (mode) {
                2 -> {
                    // Only apply the filter once the feed is no longer loading
                    val resourceState = viewModel.resourceState
                    // With no resource state, or a null value, the filter is dropped rather than
                    // queued.
                    if (resourceState != null) {
                        val value = resourceState.value
                        if (value != null && value !is ResourceLoading) {
                            viewModel.selectFilter(filter)
                        }
                    }
                }

                else -> viewModel.selectFilter(filter)
            }
        }
    }
}
