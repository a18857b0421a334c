package binding

import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/** The views of phone_login_view, found once when the page is inflated. */
class PhoneLoginBinding(
    val root: LinearLayout,
    val countryCodeEt: AutoCompleteTextView,
    val countryCodePicker: TextInputLayout,
    val phoneNumberEt: RequiredFieldTextInputEditText,
    val phoneNumberIl: TextInputLayout,
    val sendAuthCodeBtn: MaterialButton,
    val tvCodePicker: MaterialTextView
) {
    /** The country calling code and the number, under the names the number check reads. */
    val countrySelector: AutoCompleteTextView get() = countryCodeEt
    val edtPhone: RequiredFieldTextInputEditText get() = phoneNumberEt
}
