package app.bridge

import analytics.Analytics
import androidx.databinding.InverseBindingListener
import app.forms.esign.EmailVerificationAPI
import app.submit_assignment.binding.SubmitAssignmentBinding

/**
 * Hands one service to the code that uses it: the e-signature email checks get the
 * [EmailVerificationAPI], the chat screens the [Analytics] tracker, a two-way bound field its
 * binding. An instance holds only what it was made with; reading another one throws
 * ClassCastException.
 */
class TaskRouter private constructor(private val target: Any, private val kind: Int = 0) : InverseBindingListener {

    constructor(emailValidationApi: EmailVerificationAPI) : this(emailValidationApi as Any)

    /**
     * A two-way bound text, by [kind]: 6 hands the submission's response field back to its view
     * model's responseText.
     */
    constructor(kind: Int, binding: Any) : this(binding, kind)

    override fun onChange() {
        if (kind == 6) (target as SubmitAssignmentBinding).run { viewModel?.responseText?.value = responseInput.text?.toString() }
    }

    constructor(tracker: Analytics) : this(tracker as Any)

    val emailValidationApi: EmailVerificationAPI
        get() = target as EmailVerificationAPI

    val tracker: Analytics
        get() = target as Analytics
}
