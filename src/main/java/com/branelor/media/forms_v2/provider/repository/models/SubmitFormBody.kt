package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep

/** The answers of a v2 form sent as one submission. */
@Keep
data class SubmitFormBody(
    val answers: List<FormAnswerDTO>
)

/** The answer to one element: its text, or the ids of the choices picked. */
@Keep
data class FormAnswerDTO(
    val elementId: String,
    val values: List<String>
)
