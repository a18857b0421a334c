package app.auth

import android.os.Build
import resource.Resource
import resource.ResourceError
import resource.ResourceLoading
import auth.session.AuthTokenInfo
import kotlinx.coroutines.flow.first
import resource.ResourceSuccess
import app.common.SharedPreferencesManager
import util.isNotNullOrEmpty
import util.orFalse
import util.orZero
import logging.AppLogger
import app.mapper.AuthMapper
import app.feed.model.NotificationService
import app.util.DispatchersProvider
import auth.session.AuthServiceUser
import com.branelor.auth.provider.repository.models.AuthServiceUserDTO
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.TimeZoneItem
import retrofit2.Response
import events.Event
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.webkit.CookieManager
import android.webkit.WebStorage
import java.util.Base64
import settings.ChatConfiguration
import settings.FeatureSettings

class LoginRepository(
    private val version: Int,
    @JvmField val api: AuthApi,
    @JvmField val mapper: AuthMapper,
    private val authTokenInterceptor: AuthTokenInterceptor,
    private val sharedPreferences: SharedPreferencesManager,
    private val dispatchersProvider: DispatchersProvider
) {

    private val _loginState =
        MutableStateFlow<Resource<Boolean>>(ResourceError(false, code = 0))
    val loginState: StateFlow<Resource<Boolean>> = _loginState

    private val _pendingLoginState =
        MutableStateFlow<Resource<Boolean>>(ResourceError(false, code = 0))
    val pendingLoginState: StateFlow<Resource<Boolean>> = _pendingLoginState

    /**
     * The terms of use of the session: success while they wait on the user's acceptance, an error
     * with code -1 once accepted (TermsOfUseAcceptHandler).
     */
    @JvmField val termsState = MutableLiveData<Resource<Boolean>>(ResourceError(false, code = 0))
    val loginResult: MutableLiveData<Resource<Boolean>> get() = termsState

    /** Whether a sign-in is still under way (its checks after the server's answer included). */
    val loading = MutableStateFlow(false)

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    private val _userInfoState = MutableStateFlow(AuthServiceUser())
    val userInfoFlow = _userInfoState

    private val _refreshTokenState = MutableStateFlow("")
    val refreshTokenFlow = _refreshTokenState

    val emailState = MutableStateFlow("")
    val emailFlow = emailState

    val nameState = MutableStateFlow("")
    val nameFlow = nameState


    private val _servicesState = MutableStateFlow<List<NotificationService>>(listOf())
    val servicesFlow = _servicesState

    /** Whether the user is logged in, under the names its readers use. */
    val authenticated: StateFlow<Resource<Boolean>> get() = loginState
    val authState: StateFlow<Resource<Boolean>> get() = loginState
    val authFlow: StateFlow<Resource<Boolean>> get() = loginState
    val loggedIn: StateFlow<Resource<Boolean>> get() = loginState

    /** The logged-in user, read from the user token. */
    val currentUser: StateFlow<AuthServiceUser> get() = userInfoFlow
    val profile: StateFlow<AuthServiceUser> get() = userInfoFlow
    val session: StateFlow<AuthServiceUser> get() = userInfoFlow
    val authUserFlow: StateFlow<AuthServiceUser> get() = userInfoFlow

    @JvmField val preferences: SharedPreferencesManager = sharedPreferences
    val prefs: SharedPreferencesManager get() = sharedPreferences

    fun setLoggedIn(isLoggedIn: Boolean) = updateLoginState(isLoggedIn)

    /** The signed-in user's e-mail, as the token gives it. */
    fun sessionEmail(): String = session.value.email

    /**
     * Ends the session on this device only: the tokens and user are cleared and the state is
     * logged out. The server is not told (see [logout]); [scope] is not needed for that.
     */
    fun clearSession(scope: CoroutineScope? = null) {
        setUserToken("")
        setRefreshToken("")
        updateLoginState(false)
        _userInfoState.value = AuthServiceUser()
    }

    /** Drops a sign-in left unfinished (a texted code not entered), so sign-in starts afresh. */
    fun reset() {
        _pendingLoginState.value = ResourceError(false, code = 0)
        loading.value = false
    }

    fun postLoginError(code: Int = 0) {
        _loginState.value = ResourceError(false, code = code)
    }

    fun updateLoginState(isLoggedIn: Boolean) {
        AppLogger.d("Logged IN : $isLoggedIn")
        if (userInfoFlow.value.isGuardian()) {
            if (!loginState.value.data.orFalse()) {
                if (isLoggedIn) {
                    _loginState.value = ResourceSuccess(true)
                } else {
                    _loginState.value = ResourceError(false)
                }
            } else {
                if (isLoggedIn) {
                    _loginState.value = ResourceSuccess(true)
                } else {
                    _loginState.value = ResourceError(false)
                }
            }
        } else {
            if (isLoggedIn) {
                _loginState.value = ResourceSuccess(true)
            } else {
                _loginState.value = ResourceError(false)
            }
        }
    }

    fun getUserToken(): String {
        return sharedPreferences.getString("user_token", null).orEmpty()
    }


    fun getFirebaseToken(): String {
        return sharedPreferences.getString("firebase_token", null).orEmpty()
    }

    fun registerFcmToken(email: String, token: String) {
        if (email.isNotEmpty() && token.isNotEmpty() && token != getFirebaseToken()) {
            sharedPreferences.putString("firebase_token", token)
            val job = SupervisorJob()
            CoroutineScope(dispatchersProvider.io + job).launch {
                runCatching { api.updateFirebaseToken(email, getFirebaseToken()) }.onFailure { e ->
                    AppLogger.e(e.message, e)
                    if (getFirebaseToken() == token) sharedPreferences.putString("firebase_token", "")
                }
                job.complete()
            }
        }
    }


    fun refreshFirebaseToken() {
        if (getFirebaseToken().isEmpty()) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener {
                it?.let { fbToken ->
                    registerFcmToken(emailFlow.value, fbToken)
                }
            }
        } else {
            registerFcmToken(emailFlow.value, getFirebaseToken())
        }
    }

    fun logout(scope: CoroutineScope) {
        if (emailFlow.value.isNotNullOrEmpty()) {
            scope.launch(dispatchersProvider.io) {
                runCatching { api.logout() }
                setUserToken("")
                updateLoginState(false)
                _userInfoState.value = AuthServiceUser()
                sharedPreferences.clear()
                postLoginError(-1)
            }
        } else {
            setUserToken("")
            updateLoginState(false)
            _userInfoState.value = AuthServiceUser()
            sharedPreferences.clear()
            postLoginError(-1)
        }
    }

    /**
     * Signs out from settings: the auth service is told while the bearer is still set, then web
     * storage and cookies are wiped and [logout] clears the session and the stored settings.
     */
    fun clearDataForSignOut(scope: CoroutineScope) {
        scope.launch {
            withContext(dispatchersProvider.io) { runCatching { api.logout() } }
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            logout(scope)
        }
    }

    fun setRefreshToken(token: String) {
        sharedPreferences.putString("refresh_token", token)
    }

    fun setUserToken(token: String) {
        if (token.isNotBlank()) {
            // Reads the user info from the JWT payload (second segment, base64url encoded).
            val dto: AuthServiceUserDTO? = try {
                val parts = token.split(".")
                val charset = charset("UTF-8")
                val decoded = charset.let {
                    if (Build.VERSION.SDK_INT > 26) {
                        Base64.getUrlDecoder().decode(parts[1].toByteArray(it))
                    } else {
                        android.util.Base64.decode(parts[1].toByteArray(it), android.util.Base64.URL_SAFE)
                    }
                }
                val json = String(decoded, charset)
                Gson().fromJson(json, AuthServiceUserDTO::class.java)
            } catch (e: Exception) {
                val message = e.message ?: ""
                AppLogger.e(message, e, arrayOf<Any?>(emptyArray<Any?>()))
                null
            }
            _userInfoState.value = AuthServiceUser(
                client = dto?.client.orZero(),
                email = dto?.email ?: "",
                avatar = dto?.avatar ?: "",
                roomsRole = dto?.roles?.roomsRole ?: "",
                pendingTermsOfUse = dto?.pendingTermsOfUse.orFalse()
            )
        }
        sharedPreferences.putString("user_token", token)
        authTokenInterceptor.userToken = token
    }

    fun saveNotification(service: NotificationService) {
        val id = service.service to service.channel
        if (_servicesState.value.any { (it.service to it.channel) == id }) {
            _servicesState.value = _servicesState.value.map {
                if ((it.service to it.channel) == id) service else it
            }
        } else {
            _servicesState.value = _servicesState.value + service
        }
    }

    /**
     * Event(true) once a login or token refresh has signed the user in; callers reset it to
     * Event(false) before each attempt.
     */
    val loginEvent = MutableStateFlow(Event(false))

    private val _webSessionState =
        MutableStateFlow<Resource<Boolean>>(ResourceError(false, code = 0))

    /** Whether a web (WebView) session is active; no web login runs in the app, so it stays false. */
    val webSessionState: StateFlow<Resource<Boolean>> = _webSessionState

    /** The time zone the user last saved in settings; empty until one is saved. */
    val selectedTimeZone = MutableStateFlow("")

    /**
     * Exchanges the stored refresh token for new tokens. Emits once: success, or an error with the
     * HTTP code (0 when the server could not be reached); on success the caller signs the user in
     * once the session's rooms have loaded (LoginViewModel), as after a sign-in.
     */
    fun refreshToken(): Flow<Resource<Boolean>> = flow {
        // AuthResponseMapper's refresh (mode 1) keeps both tokens it gets.
        val result = AuthResponseMapper(ResponseField(this@LoginRepository), 1).flow.first { it !is ResourceLoading<*> } as Resource<*>
        val tokens = result.data as? AuthTokenInfo
        if (result is ResourceSuccess<*> && tokens?.accessToken.isNotNullOrEmpty()) {
            _refreshTokenState.value = tokens!!.refreshToken
            loginEvent.value = Event(true)
            emit(ResourceSuccess(true))
        } else {
            postLoginError(result.code)
            emit(ResourceError(false, result.message, result.code))
        }
    }.catch { e ->
        AppLogger.e(e.message, e)
        postLoginError(0)
        emit(ResourceError(false, e.message, 0))
    }.flowOn(dispatchersProvider.io)

    /**
     * Asks the server to text a verification code to [phone]; [resend] is set for a second
     * request. Emits success once the code is sent; on a failure nothing is emitted and the login
     * state carries the error code.
     */
    fun login(phone: String, resend: String?): Flow<Resource<Boolean>> = flow {
        val response = api.loginWithPhone(phone, resend)
        if (response.isSuccessful) {
            phoneLoginState.value = ResourceSuccess(true)
            emit(ResourceSuccess(true))
        } else {
            phoneLoginState.value = ResourceError(false, response.errorBody()?.string() ?: response.message(), response.code())
            postLoginError(response.code())
        }
    }.catch { e ->
        AppLogger.e(e.message, e)
        phoneLoginState.value = ResourceError(false, e.message, 0)
        postLoginError(0)
    }.flowOn(dispatchersProvider.io)

    /** The last request for a code texted to a phone: loading until one is made, then sent or refused with the server's message. */
    private val phoneLoginState = MutableStateFlow<Resource<Boolean>>(ResourceLoading())

    /** The phone sign-in's states, whose refusals the phone page shows (LoginPhoneCollector). */
    fun loginWithPhone(phone: Any?): Flow<Resource<Boolean>> = phoneLoginState

    /**
     * Publishes the session stored on this device again: the stored user token (none after
     * [clearSession]) and the login state that goes with it.
     */
    fun refresh(scope: CoroutineScope) {
        scope.launch(dispatchersProvider.io) {
            val token = getUserToken()
            setUserToken(token)
            updateLoginState(token.isNotEmpty())
        }
    }

    /** The terms of use HTML; emits once, and nothing when it cannot be loaded. */
    fun termsOfUse(): Flow<String> = flow {
        val response = api.termsOfUse()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            emit(body.string())
        }
    }.catch { e ->
        AppLogger.e(e.message, e)
    }.flowOn(dispatchersProvider.io)

    /**
     * Signs in with a user name or e-mail and a password (LoginMapper mode 0, which stores both
     * tokens): loading, then success with the tokens or an error with the server's message.
     */
    fun loginWithPassword(username: String, password: String): Flow<Resource<Any?>> =
        (LoginMapper(this, username, password, 0).flow as Flow<Resource<Any?>>).onEach {
            if (it is ResourceSuccess) loginEvent.value = Event(true)
        }

    /**
     * Signs in with the [code] texted to [phone]. Emits once: success, or an error with the
     * server's message and code (0 when the server could not be reached).
     */
    fun verifyPhoneCode(phone: String, code: String): Flow<Resource<Boolean>> = flow {
        val response = api.verifyPhoneCode(phone, code)
        val tokens = response.body()
        if (response.isSuccessful && tokens?.accessToken.isNotNullOrEmpty()) {
            // Signed in once the checks after sign-in pass (checkLoginStatus).
            signIn(tokens!!, loggedIn = false)
            emit(ResourceSuccess(true))
        } else {
            emit(ResourceError(false, response.errorBody()?.string() ?: response.message(), response.code()))
        }
    }.catch { e ->
        AppLogger.e(e.message, e)
        emit(ResourceError(false, e.message, 0))
    }.flowOn(dispatchersProvider.io)

    /** The time zones the notifications can be sent in. */
    fun timeZones(): Flow<Resource<List<TimeZoneItem>>> = call { api.timeZones() }

    /** Saves [timeZone] as the one the user's notifications are sent in. */
    fun saveTimeZone(timeZone: String): Flow<Resource<Unit>> = call { api.saveTimeZone(timeZone) }

    /** Loads the user's classes notification preferences and keeps them in [servicesFlow]. */
    suspend fun loadNotificationPreferences() {
        call { api.notificationPreferences() }.collect { result -> result.data?.forEach { keepPreference(it) } }
    }

    /** Sends one classes notification preference: a [service]'s [channel] on or off. */
    fun updateNotificationPreference(service: String, channel: String, enabled: Boolean) =
        call { api.updateNotificationPreference(service, channel, enabled) }

    /** Keeps a preference the server sent in [servicesFlow]. */
    fun keepPreference(dto: NotificationPreferenceResponseDTO) =
        saveNotification(NotificationService(dto.service.orEmpty(), dto.channel.orEmpty(), dto.enabled == true))

    /** One call to the auth service: success with its body, or an error with the server's message and code (0 unreached). */
    private fun <T> call(request: suspend () -> Response<T>): Flow<Resource<T>> = flow {
        val response = request()
        val body = response.body()
        emit(if (response.isSuccessful && body != null) ResourceSuccess(body) else ResourceError(null, response.errorBody()?.string() ?: response.message(), response.code()))
    }.catch { e ->
        emit(ResourceError(null, e.message, 0))
    }.flowOn(dispatchersProvider.io)

    /** Stores both tokens of a login or refresh reply and, unless told otherwise, marks the user logged in. */
    private fun signIn(tokens: AuthTokenDTO, loggedIn: Boolean = true) {
        setUserToken(tokens.accessToken.orEmpty())
        tokens.refreshToken?.let {
            setRefreshToken(it)
            _refreshTokenState.value = it
        }
        if (loggedIn) {
            updateLoginState(true)
            loginEvent.value = Event(true)
        }
    }

    /** The feature settings that came with the chat configuration (t_2 case 7 reads them). */
    val settings = MutableStateFlow(FeatureSettings())

    /**
     * The last step after sign-in (LoginSubmitCoroutine): loads the chat configuration of the user
     * with [email] and stores its feature flags, emits it (success, or the error with the server's
     * code, 0 unreached) and then marks the user logged in.
     */
    fun checkLoginStatus(email: String): Flow<Resource<ChatConfiguration>> = flow {
        val response = runCatching { api.chatConfiguration(email) }.getOrNull()
        val body = response?.body()
        if (response != null && response.isSuccessful && body != null) {
            body.features?.forEach { (name, enabled) -> sharedPreferences.putBoolean(name, enabled) }
            settings.value = FeatureSettings(body.features)
            emit(ResourceSuccess(body))
        } else {
            emit(ResourceError(null, response?.message(), response?.code() ?: 0))
        }
        updateLoginState(true)
        loginEvent.value = Event(true)
    }
}
