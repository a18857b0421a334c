/*
 * Holds the state behind the stream screen: a paged post list, the selected tab and post filter,
 * badge counts, the room name and selected class, plus a shared flow of one-off events. Pages come
 * from a LivePagedListBuilder over the injected data source factory. Network and initial-load
 * state follow whichever source that factory currently exposes. Badge counts from the notifier are
 * merged into badgeCount, and refreshBadges reloads them for the class selected at call time.
 * Opening and translating a post each launch a task in viewModelScope, so both are cancelled when
 * the view model is cleared.
 */
package com.branelor.rooms.streams.ui

import adapters.BadgeCountLambda
import adapters.FunctionObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import badges.BadgesNotifier
import app.util.NavigationViewModel
import rooms.classes.ClassesRepository
import posts.feed.PostListViewModel
import notificationdevice.DeviceDependencies
import events.Event
import flows.MappingFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import com.branelor.posts.data.PostRepository
import com.branelor.posts.model.PostFilter
import paging.Listing
import roomsinfo.RoomsInfoRepository
import streams.ListingActions
import streams.OpenStreamTask
import streams.SelectedClassTransform
import streams.TranslatePostHandler
import resource.Resource
import session.UserSession
import streamui.StreamUi
import transforms.RoomNameTransform

class StreamsViewModel @Inject constructor(
    authRepository: LoginRepository,
    val streamsDataSourceFactory: PostListViewModel,
    val classesRepository: ClassesRepository,
    val streamRepository: PostRepository,
    private val badgesNotifier: BadgesNotifier,
    val appRepository: DeviceDependencies,
    roomsInfoRepository: RoomsInfoRepository
) : NavigationViewModel() {

    /**
     * A plain field rather than LiveData. It survives configuration changes with the view model,
     * which is how the fragment restores the tab.
     */
    var selectedTabIndex = 0

    val appFlow = appRepository.currentApp
    /**
     * Read once at construction, so a later change to the preference takes effect only in a new
     * view model.
     */
    val flexibleRoomsFeature = appRepository.preferences.sharedPreferences.getBoolean(
        "rooms_only",
        false
    )

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    val mutableEvents = MutableSharedFlow<Resource<StreamUi>>()
    val events = mutableEvents.asSharedFlow()

    // Pages of 20 items without placeholders
    val streamsPager = Listing(
        LivePagedListBuilder(streamsDataSourceFactory, PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(20).setPrefetchDistance(20).setInitialLoadSizeHint(60).build()).build(),
        streamsDataSourceFactory.sourceLiveData.switchMap { it.networkState },
        streamsDataSourceFactory.sourceLiveData.switchMap { it.initialLoad },
        ListingActions(this, 0),
        ListingActions(this, 1),
        ListingActions(this, 2)
    )

    val mutableBadgeCount = MediatorLiveData<Int>()
    val badgeCount: MediatorLiveData<Int> = mutableBadgeCount

    /**
     * Initializers and init blocks run top to bottom, so mutableBadgeCount must stay above this
     * block or addSource would hit a null field.
     */
    init {
        refreshBadges()
        val coroutineBadgeCount = badgesNotifier.badgeCounts.asLiveData()
        badgeCount.addSource(coroutineBadgeCount, FunctionObserver(27, BadgeCountLambda(13, this)))
    }

    val streamLoadState = streamsPager.pagedList
    val refreshState = streamsPager.refreshState
    val mutableSelectedTab = MutableLiveData(0)
    val selectedTab: LiveData<Int> = mutableSelectedTab

    val tabPostTypes = arrayOf(PostFilter.ALL_POSTS, PostFilter.ANNOUNCEMENTS, PostFilter.CLASSWORK)

    /**
     * selectedTabIndex starts at 0, so the first filter is ALL_POSTS.
     */
    private val mutableSelectedType = MutableLiveData(tabPostTypes[selectedTabIndex])
    val selectedType = mutableSelectedType

    /**
     * Eager sharing starts collecting at once. The state stays "" until each of the three sources
     * has emitted at least once.
     */
    val combinedState =
        combine(
            roomsInfoRepository.selectedRoom,
            roomsInfoRepository.classesSpecialRoomName,
            classesRepository.selectedClass,
            RoomNameTransform(6, null)
        ).stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * A null selected class is skipped rather than passed on.
     */
    val classesState =
        MappingFlow<Event<UserSession>>(classesRepository.selectedClass.filterNotNull(), 28).asLiveData()

    /**
     * asLiveData collects upstream only while observed, so this side effect runs only while
     * classesData has an active observer.
     */
    val classesData = classesRepository.selectedClassId.onEach(
        SelectedClassTransform(this, null)
    ).asLiveData()

    val currentUser = authRepository.currentUser

    /**
     * Uses the class selected at call time. It runs once from init and must be called again after
     * the selection changes.
     */
    fun refreshBadges() {
        val classId = classesRepository.selectedClass.value.content.classId
        badgesNotifier.refresh(classId, "stream", viewModelScope)
    }

    /** The "rooms_only" preference, under the name the notification prompt reads. */
    val roomsOnly: Boolean get() = flexibleRoomsFeature

    /** Translates [post], or shows its original again when it is translated. */
    fun translatePost(post: StreamUi) {
        // Launched in viewModelScope, so the translation continues through fragment recreation and
        // is cancelled when the view model is cleared.
        viewModelScope.launch { TranslatePostHandler(this@StreamsViewModel, post).handle() }
    }

    fun onStreamClicked(streamUI: StreamUi) {
        // The same scope rules apply to opening a stream.
        viewModelScope.launch(block = OpenStreamTask(this, streamUI, null))
    }
}
