package com.branelor.media.staff.ui

import app.staff.data.StaffRepository
import app.util.DispatchersProvider
import base.BaseViewModel
import schools.repository.SchoolsRepository

class StaffViewModel(
    val schoolsRepository: SchoolsRepository,
    val staffRepository: StaffRepository,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel()
