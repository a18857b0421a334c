/*
 * Keeps the athletics list in LiveData and appends pages fetched through AthleticsMapper for the
 * current scores or schedules filter and the picked teams. reload resets paging and fetches the
 * first page; pickFilter and pickTeams set their value and then reload. The fragment calls
 * loadMore at the list's end. The page counters and the single loading job are shared by all these
 * calls.
 */
package com.branelor.media.athletics.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.athletics.AthleticsMapper
import app.calendar.CalendarRepository
import app.util.DispatchersProvider
import athletics.AthleticsSchedule
import athletics.ScheduleItem
import athletics.TeamFilter
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.ResourceError
import resource.ResourceSuccess
import schools.repository.SchoolsRepository

/**
 * The athletics screen's state: the scores or the schedule, page by page, of the teams picked
 * (every team when none).
 */
class AthleticsViewModel(
    val calendarRepository: CalendarRepository,
    val schoolsRepository: SchoolsRepository,
    val athleticsMapper: AthleticsMapper,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel() {

    val schedules = MutableLiveData<List<ScheduleItem>>(emptyList())
    val hasError = MutableLiveData(false)

    /** "scores" or "schedules". */
    val filter = MutableLiveData(SCORES)

    /** The section's teams and sports, and those picked. */
    val teamsFilters = MutableLiveData(schoolsRepository.currentSection.value?.filters.orEmpty().map { TeamFilter(it.name, it.id.toString()) })
    val appliedTeamsFilters = MutableLiveData<List<TeamFilter>>(emptyList())
    /**
     * page is the last page appended and totalPages comes from the last response; starting at 0
     * and 1 lets the first loadMore pass its guard.
     */
    private var page = 0
    private var totalPages = 1
    private var loading: Job? = null

    init {
        reload()
    }

    fun reload() {
        // Cancelling first keeps a page for the old filter from being appended, and leaves
        // isActive false, so the loadMore that follows is not blocked.
        loading?.cancel()
        page = 0
        totalPages = 1
        schedules.value = emptyList()
        loadMore()
    }

    /** Loads the next page, when there is one and none is loading. */
    fun loadMore() {
        if (page >= totalPages || loading?.isActive == true) return
        // Picked team ids are joined as "3,7"; with none picked the value is null, which asks for
        // every team.
        val team = appliedTeamsFilters.value.orEmpty().joinToString(",") { it.id }.ifEmpty { null }
        loading = viewModelScope.launch {
            athleticsMapper.schedules(page + 1, filter.value, team, PAGE_SIZE).collect {
                if (it is ResourceSuccess<*>) {
                    val loaded = it.data as AthleticsSchedule
                    // With totalPages 3, loading pages 1 to 3 raises page to 3, after which
                    // loadMore returns early.
                    page++
                    totalPages = loaded.totalPages
                    schedules.value = schedules.value.orEmpty() + loaded.schedules
                }
                // Every emission sets hasError, so any result that is not an error clears an
                // earlier error.
                hasError.value = it is ResourceError<*>
            }
        }
    }

    fun pickFilter(name: String) {
        filter.value = name
        reload()
    }

    fun pickTeams(teams: List<TeamFilter>) {
        appliedTeamsFilters.value = teams
        reload()
    }

    companion object {
        const val SCORES = "scores"
        const val SCHEDULES = "schedules"
        const val PAGE_SIZE = 10
    }
}
