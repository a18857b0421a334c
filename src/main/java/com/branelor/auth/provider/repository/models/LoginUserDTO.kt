package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The sign-in request: a user name or e-mail and the password, answered by an [AuthTokenDTO].
 */
@Keep
data class LoginUserDTO(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?
)
