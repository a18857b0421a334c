package com.branelor.media.forms.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.LoginMapper
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resource.ResourceLoading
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

    /** The outcome of the last sending: the server's refusal, or a success. */
    val sent = MutableLiveData<Resource<*>>()

    /** Sends [answers] (each field's name with its value) to the form's [url] (LoginMapper mode 1). */
    fun submit(url: String, answers: LinkedTreeMap<String, Any>) {
        viewModelScope.launch {
            (LoginMapper(repository, url, answers, 1).flow as Flow<Resource<*>>).collect {
                if (it !is ResourceLoading) sent.value = it
            }
        }
    }
}
