package com.branelor.media.forms_v2.details.models

/**
 * One option of a choice question: [id] is the question's element id, [option] the choice's id
 * (what tells two options apart), [label] the text shown for it and [isSelected] whether it is
 * ticked.
 */
data class Choice(
    val id: Int,
    val option: Int,
    val label: String
) {
    var isSelected: Boolean = false
}
