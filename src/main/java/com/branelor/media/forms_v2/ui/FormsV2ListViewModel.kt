package com.branelor.media.forms_v2.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.forms.repository.FormsV2Repository
import app.mapping.NotificationsMapper
import app.util.NavigationViewModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import app.dining.ui.FormDetailsNavAction
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resource.Resource
import schools.repository.SchoolsRepository

/**
 * State of the forms v2 list: the current school's forms, and opening one in the details screen.
 */
class FormsV2ListViewModel(
    schoolsRepository: SchoolsRepository,
    private val repository: FormsV2Repository,
    private val mapper: NotificationsMapper
) : NavigationViewModel() {

    /** Loaded again whenever another school becomes current. */
    val forms: LiveData<Resource<List<FormV2>>> = schoolsRepository.currentSchool
        .filterNotNull()
        .map { it.id }
        .distinctUntilChanged()
        .map { repository.fetchForms() }
        .asLiveData()

    fun openForm(form: FormV2) {
        navigate(FormDetailsNavAction(form))
    }
}
