package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the e-signature email validation and code verification requests.
 */
@Keep
data class ValidateEmailFormBody(
    @SerializedName("data") val data: ValidateEmailData
)
