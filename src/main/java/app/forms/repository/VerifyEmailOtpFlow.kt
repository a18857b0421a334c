/*
 * Wraps an email and response in a ValidateEmailFormBody holding an EmailOTPVerificationDTO and
 * sends it through emailValidationApi.verifyEmailOtp. The flow emits only that result, with no
 * loading state first.
 */
package app.forms.repository

import resource.Resource

import app.bridge.TaskRouter

import com.branelor.media.forms_v2.provider.repository.models.EmailOTPVerificationDTO
import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailData
import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailFormBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TaskRouter.verifyEmailOtpFlow(
    email: String,
    response: String
): Flow<Resource<*>> = flow {
    val datasource = CoroutineUtils.runSuspend {
        emailValidationApi.verifyEmailOtp(
            ValidateEmailFormBody(
                data = ValidateEmailData(
                    attributes = EmailOTPVerificationDTO(
                        email = email,
                        response = response
                    )
                )
            )
        )
    }
    // The result is passed on unchanged whatever its type, so collectors must tell success from
    // error themselves.
    emit(datasource)
}
