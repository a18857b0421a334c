/*
 * Handles fragment result bundles for the form details screen, with the type code choosing the
 * branch. Type 0 queues an AnswerOption on the view model only when approvedAt is non-empty. Any
 * other type submits with the validated email and then resets the view model.
 */
package app.forms.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import kotlinx.coroutines.launch
import questions.AnswerOption
import util.isNotNullOrEmpty

class FormResultLambda(val fragment: FormV2DetailsFragment, val type: Int) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        when (type) {
            0 -> {
                // A missing questionId becomes 0.
                val question = bundle.getString("questionId")?.toInt() ?: 0
                val reason = bundle.getString("approvedAt") ?: ""
                if (reason.isNotNullOrEmpty()) {
                    fragment.viewModel.pendingRequests.add(
                        AnswerOption(reason, question, reason.isNotNullOrEmpty())
                    )
                }
            }
            else -> {
                val isEmailValidated = bundle.getBoolean("otp_validated")
                val email = bundle.getString("otp_email") ?: ""
                if (isEmailValidated) {
                    val model = fragment.viewModel
                    model.viewModelScope.launch { model.submitWithValidatedEmail(email) }
                    // reset runs right after launch and does not wait for the submit coroutine to
                    // finish.
                    fragment.viewModel.reset()
                }
            }
        }
    }
}
