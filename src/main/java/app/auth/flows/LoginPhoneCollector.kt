/*
 * Runs the phone login. It reads the phone number from the parent login fragment's view model and
 * asks the repository for a login flow. LoginModelSuspend runs before collection starts, and every
 * emitted state goes to LoginErrorDisplay.
 */
package app.auth.flows

import app.auth.databinding.LoginBinding
import com.branelor.auth.login.ui.LoginFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class LoginPhoneCollector(private val binding: LoginBinding, private val fragment: LoginFragment) : suspend (CoroutineScope) -> Unit {

    /** The phone page's collector: its views, in the sign-in screen. */
    constructor(page: LoginPhoneFragment, continuation: Continuation<*>?) :
        this(page.loginBinding(), page.requireParentFragment() as LoginFragment)

    /**
     * Lets the collector stand in for a suspending CoroutineScope lambda; the scope itself is not
     * used.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val model = fragment.viewModel
        // A null phone number becomes an empty string, so the repository is still called.
        val phoneNumber = model.phoneNumber.value ?: ""
        // collectLatest cancels handling of a previous state as soon as a newer one is emitted.
        model.loginRepository
            .loginWithPhone(phoneNumber)
            .onStart { LoginModelSuspend(model)() }
            .collectLatest(LoginErrorDisplay(binding, fragment)::invoke)
    }
}
