package app.forms.esign

import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailFormBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * E-signature email checks of forms v2, on the school's base URL: [validate] sends a code to the
 * email, [verifyEmailOtp] checks the code the signer typed.
 */
interface EmailVerificationAPI {

    @POST("email_validations")
    suspend fun validate(@Body body: ValidateEmailFormBody): Response<Unit>

    @POST("email_validations/verify")
    suspend fun verifyEmailOtp(@Body body: ValidateEmailFormBody): Response<Unit>
}
