package binding

import android.widget.LinearLayout
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/** The views of email_login_view, found once when the page is inflated. */
class EmailLoginBinding(
    val root: LinearLayout,
    val btnForgotPwd: MaterialButton,
    val btnSignIn: MaterialButton,
    val etPassword: RequiredFieldTextInputEditText,
    val etUsername: RequiredFieldTextInputEditText,
    val tilPassword: TextInputLayout,
    val tilUsername: TextInputLayout,
    val tvPassword: MaterialTextView,
    val tvUsername: MaterialTextView
)
