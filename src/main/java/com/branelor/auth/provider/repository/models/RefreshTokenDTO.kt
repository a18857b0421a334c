package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The OAuth2 refresh request: the stored refresh token, exchanged for a new [AuthTokenDTO]. Callers
 * set only the token; a null field is left out of the body.
 */
@Keep
data class RefreshTokenDTO(
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("client_secret") val clientSecret: String? = null,
    @SerializedName("grant_type") val grantType: String? = "refresh_token",
    @SerializedName("refresh_token") val refreshToken: String?
)
