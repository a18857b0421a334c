/*
 * Immutable value holding a reporter's ids and name; equality covers all five fields.
 */
package reporter

data class ReporterEntity(
    val id: String,
    val firstName: String,
    val lastName: String,
    val friendlyId: String,
    val userId: String,
)
