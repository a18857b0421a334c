/*
 * Handles clicks on the login screen, with kind choosing the action. 0 sends the typed one-time
 * code. 1 launches LoginClickCoroutine in the fragment's lifecycleScope. Any other value starts a
 * password reset for the typed email.
 */
package app.auth.flows

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.branelor.auth.login.ui.LoginFragment
import app.auth.databinding.LoginBinding
import com.branelor.auth.login.ui.adapters.LoginUserPasswordFragment
import kotlinx.coroutines.flow.flow
import resource.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.PasswordResetBlock

// Click listener for the login screen; `kind` selects the button.
class LoginClickListener(
    private val fragment: LoginFragment,
    private val viewBinding: LoginBinding,
    private val kind: Int
) : android.view.View.OnClickListener {

    /** The user name and password page's buttons: 0 asks for a password reset, 1 signs in. */
    constructor(page: LoginUserPasswordFragment, kind: Int) :
        this(page.requireParentFragment() as LoginFragment, page.loginBinding(), if (kind == 0) 2 else kind)

    override fun onClick(view: android.view.View) {
        when (kind) {
            // orEmpty passes an empty code instead of null when the OTP text is missing.
            0 -> fragment.viewModel.sendVerificationCode(otpCode = viewBinding.otpInput.otpText.orEmpty())
            // lifecycleScope cancels this coroutine once the fragment's lifecycle is destroyed.
            1 -> fragment.lifecycleScope.launch(block = LoginClickCoroutine(viewBinding, fragment, null))
            else -> {
                // The page constructor turns 0 into 2, and 2 lands here.
                val model = fragment.viewModel
                val email = viewBinding.emailInput.text.toString()
                // The reset flow runs in viewModelScope, so it outlives the fragment's view until
                // the view model is cleared. Each emitted Resource goes to ResetPasswordHandler.
                flow(PasswordResetBlock(model.authRepository, email, null))
                    .onEach(ResetPasswordHandler(model, null) as suspend (Resource<Unit>) -> Unit)
                    .launchIn(model.viewModelScope)
            }
        }
    }
}
