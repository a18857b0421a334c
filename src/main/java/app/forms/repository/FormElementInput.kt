package app.forms.repository

/**
 * One element (question) of a v2 form as loadFormElementsFlow reads it; absent values are empty,
 * zero or false, except [dateTimeChoice] ("date", "time" or a date with time).
 */
data class FormElementInput(
    val id: String,
    val title: String,
    val position: Int,
    val elementType: String,
    val description: String,
    val requiredAnswer: Boolean,
    val charactersLimit: Int,
    val dropDownChoice: Boolean,
    val dateTimeChoice: String?,
    val elementChoices: List<ElementChoiceInput>,
    val firstLabelRate: String,
    val lastLabelRate: String,
    val rangeSelected: Int
)

/** Orders a form's elements as the form sets them out, by position. */
class DropDownListOrderComparator : Comparator<FormElementInput> {
    override fun compare(first: FormElementInput, second: FormElementInput) = first.position.compareTo(second.position)
}
