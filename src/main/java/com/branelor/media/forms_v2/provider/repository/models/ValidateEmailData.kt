package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "data" member of an e-signature email request; attributes is an EmailValidationDTO or an
 * EmailOTPVerificationDTO.
 */
@Keep
data class ValidateEmailData(
    @SerializedName("attributes") val attributes: Any
)
