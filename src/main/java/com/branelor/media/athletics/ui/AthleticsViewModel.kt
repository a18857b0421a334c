package com.branelor.media.athletics.ui

import app.calendar.CalendarRepository
import app.athletics.AthleticsMapper
import app.util.DispatchersProvider
import base.BaseViewModel
import schools.repository.SchoolsRepository

class AthleticsViewModel(
    val calendarRepository: CalendarRepository,
    val schoolsRepository: SchoolsRepository,
    val athleticsMapper: AthleticsMapper,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel()
