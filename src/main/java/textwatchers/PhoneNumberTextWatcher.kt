package textwatchers

import android.text.Editable
import android.text.TextWatcher
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment

/** Watches a field of a sign-in page; kind 3 is the phone page's number, whose error goes as it is edited. */
class PhoneNumberTextWatcher(private val kind: Int, private val page: LoginPhoneFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (kind == 3) page.binding?.phoneNumberIl?.error = null
    }
}
