package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep

/**
 * One choice offered by a form element.
 */
@Keep
data class ElementChoiceDTO(
    var id: String? = null,
    var title: String? = null
)
