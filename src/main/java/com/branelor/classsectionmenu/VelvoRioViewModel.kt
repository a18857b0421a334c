package com.branelor.classsectionmenu

import androidx.lifecycle.viewModelScope
import badges.BadgesNotifier
import rooms.classes.ClassesRepository
import app.util.NavigationViewModel
import app.mediator.Mediator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import items.ItemBasic
import nd.TabType
import rooms.classes.classSelectionUpdateCoroutine
import roomsinfo.RoomsInfoRepository
import session.UserSession

class VelvoRioViewModel(
    private val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    private val mapper: Mediator,
    private val badgesNotifier: BadgesNotifier,
) : NavigationViewModel() {

    private val roomsInfoFlow = roomsInfoRepository.roomsInfoWithUserFlow

    /**
     * Set once in init from the current room id. The uiState mapper reads it on every rooms
     * emission, not at declaration.
     */
    private var roomId = ""

    val uiState = roomsInfoRepository.roomsFlow.map { rooms ->
        mapper.mapToUi(rooms, roomId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val menuState = MutableStateFlow(UserSession())
    val menuStateFlow: StateFlow<UserSession> = menuState.asStateFlow()
    private val loadingState = MutableStateFlow(emptyList<UserSession>())
    val loadingStateFlow: StateFlow<List<UserSession>> = loadingState.asStateFlow()
    private val isRefreshing = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing.asStateFlow()

    /**
     * Has no replay and no buffer, so a selection emitted while nothing collects is dropped.
     */
    private val roomSelectionChannel = MutableSharedFlow<String>()
    val roomSelectionFlow: SharedFlow<String> = roomSelectionChannel.asSharedFlow()
    private val classesState = MutableStateFlow(emptyList<UserSession>())
    val classesStateFlow: StateFlow<List<UserSession>> = classesState.asStateFlow()

    /**
     * Counts the loading entries plus the classes, e.g. 2 + 3 = 5. A menuState change only
     * re-triggers the sum.
     */
    val searchState = combine(
        menuStateFlow, loadingStateFlow, classesStateFlow
    ) { _, rooms, classes ->
        rooms.size + classes.size
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Emitted from a launched coroutine so selectRoom never suspends its caller. With no collector
     * the event is lost.
     */
    val eventChannel = MutableSharedFlow<UserSession>()
    val eventFlow: SharedFlow<UserSession> = eventChannel.asSharedFlow()

    init {
        roomId = roomsInfoRepository.currentRoomIdFlow.value.id
        // The menu lists the classes of the selected room (a student's own when none is).
        viewModelScope.launch { classesRepository.loadClasses(roomId) }
        viewModelScope.launch {
            // Any roomsInfo emission, even unchanged data, ends the refresh indicator.
            roomsInfoFlow.collect {
                isRefreshing.value = false
            }
        }
        // Keeps the class list in sync with the current class, the class data and the badges
        combine(
            classesRepository.selectedClass,
            classesRepository.classesFlow,
            classesRepository.tabsFlow,
            badgesNotifier.badgesFlow,
        ) { _, classList, _, _ ->
            classesState.value = classList
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * StateFlow skips a list equal to the current one, so collectors see no update.
     */
    fun submitClasses(items: List<UserSession>) {
        viewModelScope.launch {
            classesState.emit(items)
        }
    }

    /** The classes as the menu lists them, each with its unread count. */
    val classItems = combine(classesStateFlow, badgesNotifier.badgesFlow) { classes, badges ->
        classes.map { ItemBasic(it.classId, it.name, if (badges[it.classId] != null) 1 else 0) }
    }

    /** The sections of the selected class, with the one shown. */
    val sections = combine(classesRepository.selectedClass, classesRepository.tabsFlow) { _, tab ->
        classesRepository.buildTabs().map { it.type } to tab.type
    }

    /** A section picked in the menu, for the activity to open. */
    val sectionEvents = MutableSharedFlow<TabType>()

    fun openSection(tab: TabType) {
        classesRepository.classSelectionUpdateCoroutine(tab)
        viewModelScope.launch { sectionEvents.emit(tab) }
    }

    /**
     * Selects the tapped class in the repository itself, so that a row's first tap counts whether
     * or not the menu's view collects [eventFlow] yet; then tells its collectors.
     */
    fun selectRoom(userSession: UserSession) {
        viewModelScope.launch {
            classesRepository.selectClass(userSession.classId)
            eventChannel.emit(userSession)
        }
    }

}
