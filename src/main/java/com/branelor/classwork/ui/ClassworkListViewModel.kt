/*
 * Backs the classwork list screen with a paged list of the selected class's classwork, a loading
 * flag and a title. The tab's filter index goes through a MediatorLiveData to filterObserver,
 * which sets the data source factory's filter and refreshes the pager. Badge content updates feed
 * the same mediator with the current pageIndex, so they reload the list under the tab already
 * shown. The loading flag comes from the pager's network state and list together. The forever
 * observer is removed in onCleared.
 */
package com.branelor.classwork.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.auth.LoginRepository
import app.classwork.ClassworkRepository
import badges.BadgesNotifier
import rooms.classes.ClassesRepository
import com.branelor.rooms.streams.provider.domain.StreamFilter
import app.util.NavigationViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import paging.Listing
import roomsinfo.RoomsInfoRepository

class ClassworkListViewModel(
    authRepository: LoginRepository,
    val classesRepository: ClassesRepository,
    private val assignmentsDataSourceFactory: ClassworkRepository,
    private val badgesNotifier: BadgesNotifier,
    roomsInfoRepository: RoomsInfoRepository,
) : NavigationViewModel() {

    /**
     * Pages hold 20 items, the first load asks for 60, and the next page is fetched when 20 items
     * remain. Placeholders are off, so the list holds only loaded items. The network and
     * initial-load states follow whichever data source the factory currently holds.
     */
    private val classworkPager = Listing(
        LivePagedListBuilder(
            assignmentsDataSourceFactory,
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setInitialLoadSizeHint(60)
                .build()
        ).build(),
        assignmentsDataSourceFactory.sourceLiveData.switchMap { it.networkState },
        assignmentsDataSourceFactory.sourceLiveData.switchMap { it.initialLoad },
        { assignmentsDataSourceFactory.sourceLiveData.value?.invalidate() },
        { assignmentsDataSourceFactory.sourceLiveData.value?.retry() },
        { loadClassworkBadge() },
    )

    val classworkList = classworkPager.pagedList
    val classworkState = classworkPager.networkState
    val classworkRefresh = classworkPager.refreshState

    val authUser = authRepository.authUserFlow

    /**
     * This array is indexed by tab position: 0 lists FILTER_CREATED and 1 lists FILTER_SUBMITTED.
     */
    val streamFilters = arrayOf(StreamFilter.FILTER_CREATED, StreamFilter.FILTER_SUBMITTED)
    var pageIndex = 0

    val mutableFilter = MediatorLiveData<Int?>()
    val filter: MediatorLiveData<Int?> = mutableFilter

    val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    /**
     * Recomputes on any of the three flows but uses only the class name.
     */
    val title = combine(
        roomsInfoRepository.roomsInfoWithUserFlow,
        roomsInfoRepository.currentRoomIdFlow,
        classesRepository.selectedClass
    ) { _, _, currentClass ->
        currentClass.content.name
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ""
    )

    fun loadClassworkBadge() {
        // Badges are fetched under the "classwork" key for the selected class's room.
        val roomId = classesRepository.selectedClass.value.content.roomId
        badgesNotifier.fetchBadges(roomId, "classwork", viewModelScope)
    }

    // The selected tab's filter loads its classwork from the first page.
    private val filterObserver = Observer<Int?> { index ->
        assignmentsDataSourceFactory.filter = streamFilters[index ?: 0]
        classworkPager.refresh()
    }

    init {
        loadClassworkBadge()

        // Badge updates re-emit the current filter
        val badgeUpdates = badgesNotifier.contentUpdateFlow.asLiveData()
        filter.addSource(badgeUpdates) {
            // Setting pageIndex, the tab shown, makes filterObserver refresh the list with that
            // tab's filter. addSource forwards values only while the mediator has an active
            // observer, and observeForever below provides one.
            mutableFilter.value = pageIndex
        }
        filter.observeForever(filterObserver)

        // The screen counts as loading when a network state exists and nothing is listed yet. An
        // empty first page shows as loading, and any loaded item clears it.
        combine(classworkState.asFlow(), classworkList.asFlow()) { networkState, pagedList ->
            loading.value = networkState != null && pagedList.isEmpty()
        }.launchIn(viewModelScope)
    }

    /**
     * Null classes are skipped.
     */
    val classworkTitleLiveData: LiveData<String> = classesRepository.selectedClass
        .filterNotNull()
        .map { currentClass -> currentClass.content.name }
        .asLiveData()

    /** The classwork's badge count, which MultiLambda 0 sets from a class's update. */
    val mutableBadgeCount = androidx.lifecycle.MediatorLiveData<Int>()

    override fun onCleared() {
        // This removal is needed because observeForever is not tied to a lifecycle.
        filter.removeObserver(filterObserver)
        super.onCleared()
    }
}
