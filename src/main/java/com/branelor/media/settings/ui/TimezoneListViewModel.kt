package com.branelor.media.settings.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.settings.collectTimezoneItems
import app.media.settings.saveTimezoneSelection
import kotlinx.coroutines.launch
import app.auth.LoginRepository
import app.mapping.NotificationsMapper
import app.media.settings.model.TimezoneEntry
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The time zone list: the entries loaded from the auth service (TimezoneItemsCollector), the
 * selected one, and the way back once a selection is saved (TimezoneSelectionSaver).
 */
@HiltViewModel
class TimezoneListViewModel @Inject constructor(
    val loginRepository: LoginRepository,
    private val mapper: NotificationsMapper
) : NavigationViewModel() {

    val timeZoneEntries = MutableStateFlow<List<TimezoneEntry>>(emptyList())
    val timeZones: StateFlow<List<TimezoneEntry>> = timeZoneEntries

    val selectedTimeZones = MutableLiveData<MutableList<TimezoneEntry>>(mutableListOf())

    init {
        viewModelScope.launch { loginRepository.timeZones().collect { collectTimezoneItems(this@TimezoneListViewModel, it) } }
    }

    /** Sends [entry] as the user's time zone; once the server has it, it is kept and the screen closes. */
    fun select(entry: TimezoneEntry) {
        viewModelScope.launch {
            loginRepository.saveTimeZone(entry.name).collect { saveTimezoneSelection(this@TimezoneListViewModel, it, entry.name) }
        }
    }

    /** The selection is stored; the screen closes. */
    fun onSaved() {
        navigateUp()
    }
}
