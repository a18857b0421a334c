package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A school's mobile app settings. The combined feed key is spelled "isCombineedFeedEnabled" as
 * the callers read it.
 */
@Keep
data class MobileSettingsDTO(
    @SerializedName("isHomeScreenEnabled") val isHomeScreenEnabled: Boolean?,
    @SerializedName("isCombineedFeedEnabled") val isCombineedFeedEnabled: Boolean?,
    @SerializedName("appToggleName") val appToggleName: String?,
    @SerializedName("appButtonText") val appButtonText: String?
)
