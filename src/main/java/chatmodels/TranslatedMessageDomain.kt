package chatmodels

/**
 * A message's content in the user's language.
 */
data class TranslatedMessageDomain(
    val messageId: String,
    val content: String
)
