package com.branelor.app.main.menu.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.SharedPreferencesManager
import app.util.NavigationViewModel
import events.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import school.FeedState
import schools.repository.SchoolsRepository

/**
 * State of the schools menu: the schools it shows (those the user keeps, [FeedState.isDefault]),
 * the current school, and the filter mode, in which the menu shows the other title and button text
 * while the filter ([SelectSchoolsDialogFragment]) picks the schools to show.
 */
class SchoolsMenuViewModel(
    private val schoolsRepository: SchoolsRepository,
    private val preferences: SharedPreferencesManager,
    state: SchoolsMenuState
) : NavigationViewModel() {

    /** Every stored school, each with whether the menu shows it: the filter's rows. */
    val allSchools: LiveData<List<FeedState>> = schoolsRepository.observeSchools().asLiveData()

    /** The schools the menu shows, in their order. */
    val schools: LiveData<List<FeedState>> =
        schoolsRepository.observeSchools().map { all -> all.filter { it.isDefault } }.asLiveData()

    /** The filter button flips this; false shows the plain list. */
    val filterMutable = MutableLiveData(false)
    val showSchoolsFilter: LiveData<Boolean> = filterMutable

    val titleOff: StateFlow<String> = MutableStateFlow(state.titleOff)
    val titleOn: StateFlow<String> = MutableStateFlow(state.titleOn)
    val subtitleOff: StateFlow<String> = MutableStateFlow(state.subtitleOff)
    val subtitleOn: StateFlow<String> = MutableStateFlow(state.subtitleOn)

    /** The id of the current school, which the list marks as selected. */
    val selectedSchoolId: LiveData<Long> = schoolsRepository.currentSchool.map { it.id }.asLiveData()

    /** A tapped school's id, once: the menu closes, then [selectSchool] makes it current. */
    val tappedSchool = MutableLiveData<Event<Long>>()

    /** Receives the taps on the list's schools. */
    val selectedSchools = SchoolSelection()

    inner class SchoolSelection {
        fun select(schoolId: Long) {
            tappedSchool.value = Event(schoolId)
        }
    }

    /** Makes the school with [schoolId] the current one, with its section of the current kind or its first. */
    fun selectSchool(schoolId: Long) = schoolsRepository.selectSchool(schoolId)

    /** Shows the school with [schoolId] in the menu, or leaves it out; the choice is stored with the schools. */
    fun showSchool(schoolId: Long, shown: Boolean) {
        viewModelScope.launch { schoolsRepository.updateSchoolFlag(schoolId, shown) }
    }
}
