package com.branelor.media.events.ui

import app.calendar.CalendarRepository
import app.events.mapping.EventsMapper
import app.util.DispatchersProvider
import base.BaseViewModel
import schools.repository.SchoolsRepository

class EventsViewModel(
    val calendarRepository: CalendarRepository,
    val schoolsRepository: SchoolsRepository,
    val eventsMapper: EventsMapper,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel()
