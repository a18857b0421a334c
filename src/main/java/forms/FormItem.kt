/*
 * Holds one item of a form field, by its id and name.
 */
package forms

data class FormItem(
    val id: Long,
    val name: String
)
