/*
 * Shows a snackbar on the auth-code view when a login state is an error; any other state is
 * ignored.
 */
package app.auth.flows

import app.auth.databinding.LoginBinding
import util.hasText
import resource.Resource
import resource.ResourceError
import app.util.showStatusSnackbar
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.riodell.R

class LoginErrorDisplay(private val binding: LoginBinding, private val fragment: LoginFragment) {
    suspend operator fun invoke(state: Resource<*>) {
        if (state is ResourceError<*>) {
            state.data
            // Null unless hasText accepts the message, so the elvis below falls back to the
            // general error string.
            val message = state.message.takeIf { it.hasText() }
            val fallback = fragment.getString(R.string.general_error)
            binding.cvAuthCode.showStatusSnackbar(
                message ?: fallback,
                true,
            )
        }
    }
}
