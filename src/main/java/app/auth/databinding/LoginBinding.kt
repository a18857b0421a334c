package app.auth.databinding

import android.view.View
import android.widget.EditText
import com.branelor.core_ui.customviews.OtpInput

/**
 * The sign-in views that the login helpers read: the view that anchors messages, the user name or
 * e-mail, the password, and the SMS code (a field of its own where the page has none).
 */
class LoginBinding(
    val cvAuthCode: View,
    val emailInput: EditText,
    val passwordInput: EditText?,
    val otpInput: OtpInput = OtpInput(cvAuthCode.context)
)
