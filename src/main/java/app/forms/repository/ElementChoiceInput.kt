package app.forms.repository

/**
 * One choice of a form element as the form screens use it: [id] is the numeric id of the element
 * it belongs to, [value] the choice's id and [label] its title.
 */
data class ElementChoiceInput(
    val id: Int,
    val value: String,
    val label: String
)
