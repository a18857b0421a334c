package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The email to send an e-signature code to, with the signer's response.
 */
@Keep
data class EmailValidationDTO(
    @SerializedName("email") val email: String,
    @SerializedName("response") val response: String
)
