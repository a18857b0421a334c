package com.branelor.media.dining.ui

import app.dining.data.DiningRepository
import app.util.DispatchersProvider
import base.BaseViewModel
import schools.repository.SchoolsRepository

class DiningViewModel(
    val diningRepository: DiningRepository,
    val schoolsRepository: SchoolsRepository,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel()
