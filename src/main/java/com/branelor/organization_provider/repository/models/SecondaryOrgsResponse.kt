package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The schools (secondary organizations) of the app's organization, with the parent's feature
 * flags. Either may be absent.
 */
@Keep
data class SecondaryOrgsResponse(
    @SerializedName("secondaryOrganizations") val secondaryOrganizations: List<SecondaryOrganizationDTO>?,
    @SerializedName("parentOrganizationFeatureFlags") val parentOrganizationFeatureFlags: OrganizationFeatureFlagsDTO?
)
