package com.branelor.media.forms.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.forms.repository.FormsRepository
import app.util.NavigationViewModel
import com.branelor.media.forms.provider.repository.api.models.FormsRequestResponse
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resource.Resource
import schools.repository.SchoolsRepository

/**
 * State of the forms (v1) screen: the form behind the current section's forms link.
 */
class FormsViewModel(
    private val repository: FormsRepository,
    schoolsRepository: SchoolsRepository
) : NavigationViewModel() {

    /** Loaded again whenever the current section's forms link changes. */
    val form: LiveData<Resource<FormsRequestResponse>> = schoolsRepository.currentSection
        .filterNotNull()
        .map { it.formsLink }
        .distinctUntilChanged()
        .map { repository.fetchForms(it) }
        .asLiveData()
}
