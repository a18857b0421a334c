/*
 * One notification's message text, with its date kept as a plain string.
 */
package notifications

data class Notification(
    val message: String,
    val date: String
)
