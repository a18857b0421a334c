package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The email and the one-time code the signer typed, to be verified.
 */
@Keep
data class EmailOTPVerificationDTO(
    @SerializedName("email") val email: String,
    @SerializedName("response") val response: String
)
