package app.auth.flows

import app.auth.databinding.LoginBinding
import com.branelor.auth.login.ui.LoginFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class LoginPhoneCollector(private val binding: LoginBinding, private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        val model = fragment.viewModel
        // A null phone number is sent as an empty string instead of skipping the login call.
        val phoneNumber = model.phoneNumber.value ?: ""
        // LoginModelSuspend runs before the first state is emitted.
        model.loginRepository
            .loginWithPhone(phoneNumber)
            .onStart { LoginModelSuspend(model)() }
            .collectLatest(LoginErrorDisplay(binding, fragment)::invoke)
    }
}
