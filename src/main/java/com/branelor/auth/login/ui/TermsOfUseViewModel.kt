package com.branelor.auth.login.ui

import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import base.BaseViewModel
import app.common.SharedPreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope
import app.auth.flows.TermsOfUseAcceptHandler
import events.Event
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Loads the terms HTML on creation and records acceptance.
 */
class TermsOfUseViewModel(
    @JvmField val authRepository: LoginRepository,
    private val sharedPreferences: SharedPreferencesManager
) : BaseViewModel() {
    private val _hasScrolled = MutableStateFlow(false)
    @JvmField val hasScrolled: StateFlow<Boolean> = _hasScrolled

    /**
     * Empty until the terms flow emits.
     */
    private val _text = MutableStateFlow("")
    val text: StateFlow<String> = _text

    private val _isAccepted = MutableStateFlow(false)
    @JvmField val isAccepted: StateFlow<Boolean> = _isAccepted

    private val _error = MutableStateFlow<Any?>(null)
    val error: StateFlow<Any?> = _error

    /** The states under the names the terms helpers in app.auth.flows use. */
    val hasScrolledState get() = _hasScrolled
    val isAcceptedState get() = _isAccepted
    @JvmField val errorState = _error

    /** The errors to show, once each is set; an Event is the screen's dismissal (TermsOfUseDismissHandler), not an error. */
    val errors: Flow<Any> = error.filterNotNull().filter { it !is Event<*> }

    init {
        authRepository.termsOfUse()
            .onEach { terms ->
                _text.value = terms
            }
            .launchIn(viewModelScope)
    }

    fun acceptTerms() {
        viewModelScope.launch {
            // Observers see acceptance before the timestamp is saved. A StateFlow emit never
            // suspends.
            _isAccepted.emit(true)
            sharedPreferences.setLastAcceptedTermsOfUseTimestamp()
            // The terms state of the session and the screen's dismissal
            (TermsOfUseAcceptHandler(this@TermsOfUseViewModel, null) as suspend (CoroutineScope) -> Unit)(this)
        }
    }
}
