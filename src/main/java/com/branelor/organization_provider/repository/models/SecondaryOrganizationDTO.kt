package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One school: its identity, order, mobile settings and custom sections. Any field may be absent.
 */
@Keep
data class SecondaryOrganizationDTO(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("organizationAlias") val organizationAlias: String?,
    @SerializedName("position") val position: Int?,
    @SerializedName("settings") val settings: OrganizationSettingsDTO?,
    @SerializedName("customSections") val customSections: List<CustomSectionDTO>?
)
