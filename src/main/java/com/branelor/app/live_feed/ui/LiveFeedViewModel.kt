/*
 * Builds the live feed's paging. The repository serves as the data-source factory for 20-item
 * pages, and the network state of its latest source is exposed as the load state.
 */
package com.branelor.app.live_feed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.livefeed.data.LiveFeedRepository
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import resource.Resource
import schools.repository.SchoolsRepository

/**
 * The live-feed screen's state: the section's posts, 20 a page, and the state of their last load.
 */
@HiltViewModel
class LiveFeedViewModel @Inject constructor(
    private val liveFeedRepository: LiveFeedRepository,
    private val organizationRepository: SchoolsRepository,
    private val dispatchers: DispatchersProvider
) : NavigationViewModel() {

    /**
     * With placeholders off, the list holds only loaded posts. The first load is 20 items, and
     * each later page adds 20 more.
     */
    val posts: LiveData<PagedList<Any>> = LivePagedListBuilder(
        liveFeedRepository,
        PagedList.Config.Builder().setPageSize(20).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build()
    ).build()

    val loadState: LiveData<Resource<Any>> = liveFeedRepository.sourceLiveData.switchMap { it.networkState }
}
