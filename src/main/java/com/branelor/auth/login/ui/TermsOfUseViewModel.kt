package com.branelor.auth.login.ui

import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import base.BaseViewModel
import app.common.SharedPreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Loads the terms HTML on creation and records acceptance.
 */
class TermsOfUseViewModel(
    private val authRepository: LoginRepository,
    private val sharedPreferences: SharedPreferencesManager
) : BaseViewModel() {
    private val _hasScrolled = MutableStateFlow(false)
    val hasScrolled: StateFlow<Boolean> = _hasScrolled

    /**
     * Empty until the terms flow emits.
     */
    private val _text = MutableStateFlow("")
    val text: StateFlow<String> = _text

    private val _isAccepted = MutableStateFlow(false)
    val isAccepted: StateFlow<Boolean> = _isAccepted

    private val _error = MutableStateFlow<Any?>(null)
    val error: StateFlow<Any?> = _error

    /** The errors to show, once each is set. */
    val errors: Flow<Any> = error.filterNotNull()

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
        }
    }
}
