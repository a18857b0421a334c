package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Settings of a form element: its help text, whether an answer is required, the text limit, the
 * dropdown and date/time kinds, and the labels and upper bound of a scale.
 */
@Keep
data class FormElementConfigDTO(
    var description: String? = null,
    var requiredAnswer: Boolean? = null,
    var charactersLimit: Int? = null,
    // Jackson (the JSON:API reader) would take this name as "dropdown"; the server sends "isDropdown".
    @field:JsonProperty("isDropdown") var isDropdown: Boolean? = null,
    var dateTimeType: String? = null,
    var leftLabel: String? = null,
    var rightLabel: String? = null,
    var upperBound: Int? = null
)
