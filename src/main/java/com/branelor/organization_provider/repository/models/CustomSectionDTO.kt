package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One section of a school; its first feature names the kind of feed it shows.
 */
@Keep
data class CustomSectionDTO(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("position") val position: Int?,
    @SerializedName("features") val features: List<String>?,
    @SerializedName("sectionFilters") val sectionFilters: List<SectionFilterDTO>?,
    @SerializedName("links") val links: SectionLinksDTO?
)
