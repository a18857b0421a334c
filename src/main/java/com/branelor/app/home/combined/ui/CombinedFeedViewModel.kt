package com.branelor.app.home.combined.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common.SharedPreferencesManager
import app.feed.combined.ActionToNewsDetails
import app.feed.model.ListItem
import app.feed.prefs.FeedFilterMapper
import app.feed.prefs.FeedPreferences
import app.navigation.FeedFilter
import app.notifications.NotificationRepository
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import notificationdevice.DeviceDependencies
import resource.Resource
import school.FeedState
import schools.repository.SchoolsRepository

/**
 * The combined feed screen's state. The screen reloads the feed through [feedPreferences] and
 * reads the notification subscriptions through [notificationRepository].
 */
@HiltViewModel
class CombinedFeedViewModel @Inject constructor(
    private val organizationRepository: SchoolsRepository,
    val feedPreferences: FeedPreferences,
    private val schoolAppRepository: DeviceDependencies,
    val notificationRepository: NotificationRepository,
    private val dispatchers: DispatchersProvider
) : NavigationViewModel() {

    /** The current school: its combined feed section and whether its feed asks for notifications. */
    val feedState: StateFlow<FeedState> = organizationRepository.currentSchool

    /** The stored choices of the notification prompt. */
    val flags: SharedPreferencesManager get() = schoolAppRepository.preferences

    val filterMapper = FeedFilterMapper
    val mutableFilterOptions = MutableLiveData<List<FeedFilter>>()
    val filterOptions: LiveData<List<FeedFilter>> = mutableFilterOptions

    /** The filter picked in the sheet, kept in the feed preferences. */
    val selectedFilter: MutableStateFlow<FeedFilter?> get() = feedPreferences.filter

    /** The feed, 20 items a page. */
    val feed: LiveData<PagedList<Any>> = LivePagedListBuilder(
        feedPreferences,
        PagedList.Config.Builder().setPageSize(20).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build()
    ).build()

    /** The state of the feed's latest load; null before the first. */
    val resourceState: StateFlow<Resource<Any>?> = feedPreferences.sourceLiveData.switchMap { it.networkState }
        .asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the prompt's place is taken (the prompt then stays hidden); nothing takes it yet. */
    val permissionVisible: StateFlow<Boolean> = MutableStateFlow(false)

    /** Reads the feed again with [filter]; null shows every item. */
    fun selectFilter(filter: FeedFilter?) {
        selectedFilter.value = filter
        feedPreferences.reload()
    }

    fun newsItemClicked(article: NewsUI) = navigate(ActionToNewsDetails(article))

    /** A live-feed post opens its page in the web view. */
    fun threadItemClicked(post: ListItem) = navigate(object : NavDirections {
        override val actionId = R.id.webview_fragment_nav_graph
        override val arguments = bundleOf("url" to post.link, "title" to post.author)
    })
}
