package app.auth.flows

import app.auth.databinding.LoginBinding
import com.branelor.auth.login.ui.LoginFragment
import kotlinx.coroutines.CoroutineScope
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess
import kotlin.coroutines.Continuation

/**
 * The sign-in button: signs in with the typed user name or e-mail and password, then runs the
 * checks after sign-in (LoginSubmitCoroutine); a refusal is shown on the screen.
 */
class LoginClickCoroutine(
    private val binding: LoginBinding,
    private val fragment: LoginFragment,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = fragment.viewModel
        val username = binding.emailInput.text.toString()
        model.authRepository.loginWithPassword(username, binding.passwordInput?.text.toString()).collect { state ->
            when (state) {
                is ResourceLoading -> model.onLoading()
                is ResourceSuccess -> LoginSubmitCoroutine(model, username).run()
                is ResourceError -> {
                    model.isLoadingLive.value = false
                    LoginErrorDisplay(binding, fragment)(state)
                }
            }
        }
    }
}
