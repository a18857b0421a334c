package com.branelor.media.forms_v2.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.NavigationViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.forms.repository.validateEmailFlow
import app.forms.repository.verifyEmailOtpFlow
import events.Event
import app.bridge.TaskRouter
import resource.ResourceSuccess

class ESignatureEmailValidationViewModel(private val emailVerificationRepository: TaskRouter) :
    NavigationViewModel() {

    private val mutableResult = MutableLiveData<Any>()
    val result: MutableLiveData<Any> = mutableResult

    fun validateEmail(email: String, formId: String) {
        val repository = emailVerificationRepository
        // result turns true once the code has been sent, which shows the code entry.
        repository.validateEmailFlow(email, formId).onEach { mutableResult.value = it is ResourceSuccess }.launchIn(viewModelScope)
    }

    /** Whether the server took the code typed for the e-mail. */
    val verified = MutableLiveData<Event<Boolean>>()

    /** Checks [code], the one sent to [email] (verifyEmailOtpFlow). */
    fun verifyEmail(email: String, code: String) {
        emailVerificationRepository.verifyEmailOtpFlow(email, code).onEach { verified.value = Event(it is ResourceSuccess) }.launchIn(viewModelScope)
    }
}
