package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * One element (question) of a v2 form, read from a JSON:API "form_elements" document. The id is
 * a numeric string; every attribute may be absent.
 */
@Keep
@Type("form_elements")
data class FormElementDTO(
    @Id var id: String? = null,
    var title: String? = null,
    var position: Int? = null,
    var elementType: String? = null,
    var config: FormElementConfigDTO? = null,
    var elementChoices: List<ElementChoiceDTO>? = null
)
