package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Feature flags of the parent organization.
 */
@Keep
data class OrganizationFeatureFlagsDTO(
    @SerializedName("formsServiceEnabled") val formsServiceEnabled: Boolean?
)
