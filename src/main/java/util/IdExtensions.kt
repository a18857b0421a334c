package util

/** Server ids are positive; 0 and the negative markers (-1 none, -2 search) are not ids. */
val Long.isValidId: Boolean get() = this > 0

/** A folder id that the server knows: the root and the search results (-1, -2) are not. */
fun Long.isValidFolderId(): Boolean = isValidId

/** An id as the Long the server calls take (a missing one is 0). */
fun Long?.toLongId(): Long = this ?: 0L

fun List<*>?.isNotEmptyList(): Boolean = !isNullOrEmpty()
