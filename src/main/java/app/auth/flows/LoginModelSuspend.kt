package app.auth.flows

import com.branelor.auth.login.ui.LoginViewModel

/** Before the phone sign-in states are shown: no request runs yet. */
class LoginModelSuspend(private val model: LoginViewModel) {
    suspend operator fun invoke() {
        model.isLoadingLive.value = false
    }
}
