package com.branelor.media.events.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarRepository
import app.events.mapping.EventsMapper
import app.util.DispatchersProvider
import base.BaseViewModel
import events.EventItem
import java.time.LocalDate
import java.time.YearMonth
import events.EventsPage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.ResourceError
import resource.ResourceSuccess
import models.FilterOption
import schools.repository.SchoolsRepository

/**
 * The events screen's state: the events loaded so far, page by page, for the filter and the day
 * picked on the calendar (every day when none).
 */
class EventsViewModel(
    val calendarRepository: CalendarRepository,
    val schoolsRepository: SchoolsRepository,
    val eventsMapper: EventsMapper,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel() {

    val events = MutableLiveData<List<EventItem>>(emptyList())
    val hasError = MutableLiveData(false)
    val filter = MutableLiveData<FilterOption?>(null)
    val date = MutableLiveData<Long?>(null)
    val busyDays = MutableLiveData<Set<LocalDate>>(emptySet())
    private var page = 0
    private var totalPages = 1
    private var loading: Job? = null

    /** The current section's filters. */
    val filters: List<FilterOption> get() = schoolsRepository.currentSection.value?.filters.orEmpty()

    init {
        reload(null)
    }

    /** Loads the first page again. */
    fun reload(reason: Any?) {
        loading?.cancel()
        page = 0
        totalPages = 1
        events.value = emptyList()
        loadMore()
    }

    /** Loads the next page, when there is one and none is loading. */
    fun loadMore() {
        if (page >= totalPages || loading?.isActive == true) return
        loading = viewModelScope.launch {
            eventsMapper.events(page + 1, date.value, filter.value?.id?.toString(), PAGE_SIZE).collect {
                if (it is ResourceSuccess<*>) {
                    val loaded = it.data as EventsPage
                    page++
                    totalPages = loaded.totalPages
                    events.value = events.value.orEmpty() + loaded.events
                }
                hasError.value = it is ResourceError<*>
            }
        }
    }

    fun pickFilter(option: FilterOption?) {
        filter.value = option
        reload(null)
    }

    /** Shows the events of the day starting at [day] (ms), or of every day with null. */
    fun pickDay(day: Long?) {
        date.value = day
        reload(null)
    }

    /** Reads which days of [month] have events, for the calendar. */
    fun loadMonth(month: YearMonth) {
        viewModelScope.launch { busyDays.value = calendarRepository.busyDays(month) }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
