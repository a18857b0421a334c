package app.bridge

import analytics.Analytics
import app.forms.esign.EmailVerificationAPI

/**
 * Hands one service to the code that uses it: the e-signature email checks get the
 * [EmailVerificationAPI], the chat screens the [Analytics] tracker. An instance holds only the
 * service it was made with; reading the other one throws ClassCastException.
 */
class TaskRouter private constructor(private val target: Any) {

    constructor(emailValidationApi: EmailVerificationAPI) : this(emailValidationApi as Any)

    constructor(tracker: Analytics) : this(tracker as Any)

    val emailValidationApi: EmailVerificationAPI
        get() = target as EmailVerificationAPI

    val tracker: Analytics
        get() = target as Analytics
}
