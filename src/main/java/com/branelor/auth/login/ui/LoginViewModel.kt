/*
 * Runs the phone-number login screen: LiveData and StateFlows hold its state, and requests go to
 * the auth repository. On creation, if a refresh token is stored, it refreshes the session, waits
 * for the rooms status flow to end, and then marks the user logged in. login stores the number in
 * phoneNumberQuery and requests a code. sendVerificationCode verifies the code for that stored
 * number, so it must follow login, and on success runs LoginSubmitCoroutine. showLoading turns
 * _isRefreshing on, and responses or errors turn it off.
 */
package com.branelor.auth.login.ui

import analytics.Analytics
import android.app.Application
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import rooms.classes.ClassesRepository
import com.branelor.auth.login.ui.adapters.CountryCode
import base.BaseViewModel
import app.util.DispatchersProvider
import events.Event
import flags.FlagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import roomsinfo.RoomsInfoRepository
import util.isNotNullOrEmpty
import util.orFalse

/**
 * appScope serves only submitQuery. The post then runs on a scope other than viewModelScope and is
 * not cancelled with this view model.
 */
class LoginViewModel(
    private val application: Application,
    private val appScope: CoroutineScope,
    private val analytics: Analytics,
    @JvmField val authRepository: LoginRepository,
    @JvmField val classesRepository: ClassesRepository,
    @JvmField val roomsInfoRepository: RoomsInfoRepository,
    private val flagManager: FlagManager,
    @JvmField val variant: Int,
    private val dispatchersProvider: DispatchersProvider
) : BaseViewModel() {
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    /**
     * Starts as null, meaning no request has run yet. showLoading reads null as false through
     * orFalse.
     */
    private val _isRefreshing = MutableLiveData<Boolean?>(null)
    val isRefreshing: LiveData<Boolean?> get() = _isRefreshing

    private val _openLoginVerificationFragment = MutableLiveData<Unit>()
    val openLoginVerificationFragment: LiveData<Unit> get() = _openLoginVerificationFragment

    private val _queryHint = MutableLiveData<String>()
    val queryHint: LiveData<String> get() = _queryHint

    private val _queryInput = MutableLiveData<String>()
    val queryInput: LiveData<String> get() = _queryInput

    private val _openLoginWithPasswordFragment = MutableStateFlow(false)
    val openLoginWithPasswordFragment = _openLoginWithPasswordFragment.asLiveData()

    val openLoginWithPasswordFragmentEnabled: LiveData<Boolean>

    /**
     * Backs both countryCode, which is read-only, and selectedCountryState, which is writable. A
     * country set through selectedCountryState therefore shows in countryCode as well.
     */
    private val _countryCode = MutableStateFlow(CountryCode())

    val phoneNumber = MutableStateFlow<List<Any>>(emptyList())

    /**
     * Holds the number that the last login sent. It is null until then, and sendVerificationCode
     * reads it as an empty string.
     */
    val phoneNumberQuery = MutableStateFlow<String?>(null)

    private val _isPhoneNumberValid = MutableStateFlow(false)
    val isPhoneNumberValid: StateFlow<Boolean> = _isPhoneNumberValid

    val countryCode: StateFlow<CountryCode> = _countryCode

    /** The countries of the phone page's picker, and the one whose calling code stands before the number. */
    val phoneInputState = MutableStateFlow<List<CountryCode>>(emptyList())
    val selectedCountryState: MutableStateFlow<CountryCode> get() = _countryCode

    /** The auth repository under the names the login pages and helpers use. */
    val repo: LoginRepository get() = authRepository
    val loginRepository: LoginRepository get() = authRepository

    /** Whether a sign-in, code or reset request runs; a string resource to show on success; whether the reset dialog shows. */
    @JvmField val isLoadingLive = MutableLiveData<Boolean>()
    @JvmField val successEventLive = MutableLiveData<Int>()
    @JvmField val dialogEventLive = MutableLiveData<Boolean>()

    /** Whether the user name is remembered for the next sign-in ("remember me"). */
    val sessionLiveData = MutableLiveData(true)

    /** Sends the remembered sign-in name on as the query (LoginSessionHandler). */
    fun submitCode(code: String?) = submitQuery(code.orEmpty())

    fun getLocalizedString(@StringRes stringResId: Int): CharSequence = application.getText(stringResId)

    fun showErrorMessage(message: String, resetSession: Boolean) = showError(message, resetSession)

    fun onLoading() = showLoading()

    /** The flags the checks after sign-in store (t_2 case 7), and the feature settings they read. */
    val featureFlags: FlagManager get() = flagManager
    val featureRepository: LoginRepository get() = authRepository

    init {
        val isLoggedIn = MutableStateFlow(true)
        val loggedInUpdates: Flow<Boolean> = isLoggedIn
        // The source flow is a local constant true. After distinctUntilChanged, this LiveData
        // carries a single true.
        openLoginWithPasswordFragmentEnabled = loggedInUpdates.distinctUntilChanged().asLiveData()

        // Resume the session when a refresh token is stored
        if (isLoggedIn.value
            && !authRepository.preferences.getString("refresh_token", null).isNullOrEmpty()
        ) {
            showLoading()
            // Posts a fresh Event(false) before the refresh request, as login does before its own
            // request.
            authRepository.loginEvent.value = Event(false)

            authRepository.refreshToken()
                .onEach {
                    _isRefreshing.value = false
                    // Signed in once the session's rooms have loaded, as after a sign-in (LoginSubmitCoroutine).
                    if (it is resource.ResourceSuccess) {
                        // collect suspends until the rooms status flow completes. setLoggedIn
                        // therefore runs only after it ends, and later refresh results wait behind
                        // it.
                        roomsInfoRepository.getRoomsStatusFlow().collect()
                        authRepository.setLoggedIn(true)
                    }
                }
                .onCompletion { cause ->
                    if (cause != null) {
                        showError(cause.message.orEmpty(), false)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    fun login(
        phoneNumberQuery: String? = null,
        isVerificationCodeResend: String? = null
    ) {
        showLoading()
        authRepository.loginEvent.value = Event(false)

        // A blank or null argument falls back to the stored query. login(null) after
        // login("5550100") resends to 5550100, while a non-empty argument replaces the stored
        // number.
        val phoneNumber = phoneNumberQuery.takeIf { it.isNotNullOrEmpty() }
            ?: this.phoneNumberQuery.value.orEmpty()
        this.phoneNumberQuery.value = phoneNumber

        authRepository.login(phoneNumber, isVerificationCodeResend)
            .onEach {
                // Only a first request opens the verification page. A resend leaves the user where
                // they are, and each emitted result repeats the open.
                if (isVerificationCodeResend == null) {
                    _openLoginVerificationFragment.value = Unit
                }
            }
            .onCompletion {
                // Clears the spinner whether the flow ends normally or with an error.
                _isRefreshing.value = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * Signs in with the code texted to the number of the last [login], then runs the checks after
     * sign-in; a refusal shows as the error.
     */
    fun sendVerificationCode(otpCode: String) {
        showLoading()
        authRepository.verifyPhoneCode(phoneNumberQuery.value.orEmpty(), otpCode)
            .onEach {
                // Each result clears the spinner. A ResourceError message goes to error, and a
                // ResourceSuccess runs LoginSubmitCoroutine with this view model and an empty
                // string.
                _isRefreshing.value = false
                if (it is resource.ResourceError) _error.value = it.message.orEmpty()
                if (it is resource.ResourceSuccess) app.auth.flows.LoginSubmitCoroutine(this, "").run()
            }
            .launchIn(viewModelScope)
    }

    fun clearWebViewData(view: WebView) {
        // Wipes web data only when webSessionState's data is not true; null counts as false.
        // Storage, cookies, history, cache, form data and SSL choices are cleared. flush persists
        // the cookie removal, and cookies, including third-party ones for this view, are then
        // accepted again.
        if (!authRepository.webSessionState.value.data.orFalse()) {
            WebStorage.getInstance().deleteAllData()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(view, true)
            view.clearHistory()
            view.clearCache(true)
            view.clearFormData()
            view.clearSslPreferences()
        }
    }

    fun getString(@StringRes stringResId: Int): String {
        return application.getString(stringResId)
    }

    fun submitQuery(query: String) {
        showLoading()

        // postValue is used because this runs on the io dispatcher, off the main thread. The
        // spinner stays on here until another call clears it.
        appScope.launch(dispatchersProvider.io) {
            _queryInput.postValue(query)
        }
    }

    fun showError(message: String, resetSession: Boolean) {
        _isRefreshing.value = false
        _error.value = message

        // With resetSession, the stored session is cleared and the repository refresh restarts in
        // viewModelScope.
        if (resetSession) {
            authRepository.clearSession()
            authRepository.refresh(viewModelScope)
        }
    }

    fun showLoading() {
        // Only moves null or false to true, so repeated calls while loading set nothing.
        if (!_isRefreshing.value.orFalse()) {
            _isRefreshing.value = true
        }
    }
}
