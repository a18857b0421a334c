/*
 * Wraps an email and response in the nested ValidateEmailFormBody, sends it through
 * emailValidationApi.validate, and emits the result as the flow's only value. Unlike the form
 * flows, no loading state comes first.
 */
package app.forms.repository

import resource.Resource

import app.bridge.TaskRouter

import com.branelor.media.forms_v2.provider.repository.models.EmailValidationDTO
import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailData
import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailFormBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TaskRouter.validateEmailFlow(
    email: String,
    response: String
): Flow<Resource<*>> = flow {
    val datasource = CoroutineUtils.runSuspend {
        emailValidationApi.validate(
            ValidateEmailFormBody(
                data = ValidateEmailData(
                    attributes = EmailValidationDTO(
                        email = email,
                        response = response
                    )
                )
            )
        )
    }

    // Success and error results alike pass through without re-wrapping.
    emit(datasource)
}
