package com.branelor.app.main.menu.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.common.SharedPreferencesManager
import app.util.NavigationViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import school.FeedState
import schools.repository.SchoolsRepository

/**
 * State of the schools menu: the school list, the current school, and the filter mode in which the
 * menu shows the other title and button text.
 */
class SchoolsMenuViewModel(
    private val schoolsRepository: SchoolsRepository,
    private val preferences: SharedPreferencesManager,
    state: SchoolsMenuState
) : NavigationViewModel() {

    val schools: LiveData<List<FeedState>> = schoolsRepository.schoolList.asLiveData()

    /** The filter button flips this; false shows the plain list. */
    val filterMutable = MutableLiveData(false)
    val showSchoolsFilter: LiveData<Boolean> = filterMutable

    val titleOff: StateFlow<String> = MutableStateFlow(state.titleOff)
    val titleOn: StateFlow<String> = MutableStateFlow(state.titleOn)
    val subtitleOff: StateFlow<String> = MutableStateFlow(state.subtitleOff)
    val subtitleOn: StateFlow<String> = MutableStateFlow(state.subtitleOn)

    /** The id of the current school, which the list marks as selected. */
    val selectedSchoolId: LiveData<Long> = schoolsRepository.currentSchool.map { it.id }.asLiveData()

    /** Receives the taps on the list's schools. */
    val selectedSchools = SchoolSelection()

    inner class SchoolSelection {
        /** Makes the school with [schoolId] the current one. */
        fun select(schoolId: Long) {
            schoolsRepository.selectSchool(schoolId)
        }
    }
}
