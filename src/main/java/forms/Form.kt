/*
 * Holds a form's identity, intro text and font color, along with its fields.
 */
package forms

data class Form(
    val id: Long,
    val name:String,
    val url: String,
    val version: String,
    val fields: List<FormField>,
    val introTitle: String,
    val introDescription:String,
    val fontColor: String
    )
