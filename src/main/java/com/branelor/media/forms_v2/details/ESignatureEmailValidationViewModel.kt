package com.branelor.media.forms_v2.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.NavigationViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import app.forms.repository.ValidateEmailFlow
import app.bridge.TaskRouter

class ESignatureEmailValidationViewModel(private val emailVerificationRepository: TaskRouter) :
    NavigationViewModel() {

    private val mutableResult = MutableLiveData<Any>()
    val result: MutableLiveData<Any> = mutableResult

    fun validateEmail(email: String, formId: String) {
        val repository = emailVerificationRepository
        flow(ValidateEmailFlow(repository, email, formId, null)).launchIn(viewModelScope)
    }
}
