package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A school's settings; only the mobile part is read.
 */
@Keep
data class OrganizationSettingsDTO(
    @SerializedName("mobileSettings") val mobileSettings: MobileSettingsDTO?
)
