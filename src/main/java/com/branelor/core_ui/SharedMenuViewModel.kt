package com.branelor.core_ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import events.Event
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import menu.MenuEvent

/**
 * The side menu state that the activity and its fragments share: whether the menu is enabled,
 * its open/close events and the request to open the notification groups.
 */
@HiltViewModel
class SharedMenuViewModel @Inject constructor() : ViewModel() {

    /** Whether the menu is enabled (off while a screen is loading). */
    val menuStateFlow = MutableStateFlow(true)
    val menuStateData = MutableLiveData(true)

    val menuEvent = MutableSharedFlow<MenuEvent>()

    /** The last menu event; the activity reads isOpen from it. */
    val sharedMenuState: LiveData<MenuEvent> = menuEvent.asLiveData()

    /** The most recent school year of the classes, the documents screen's title while none is chosen. */
    val recentSchoolYear = MutableStateFlow("")

    /** Whether the classes switch is on (the classes view shows). */
    val switchEnabled = MutableLiveData(false)

    /** Each event opens the notification groups dialog once. */
    val openNotificationsEvent = MutableSharedFlow<Event<Unit>>()

    /** Notifications were just allowed: asks for the notification groups to pick (one event). */
    fun refresh() {
        viewModelScope.launch { openNotificationsEvent.emit(Event(Unit)) }
    }
}
