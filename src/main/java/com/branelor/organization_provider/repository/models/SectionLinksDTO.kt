package com.branelor.organization_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Links of a section; forms is the URL the forms list is fetched from.
 */
@Keep
data class SectionLinksDTO(
    @SerializedName("forms") val forms: String?
)
