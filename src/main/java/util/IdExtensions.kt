package util

/** Server ids are positive; 0 and the negative markers (-1 none, -2 search) are not ids. */
val Long.isValidId: Boolean get() = this > 0
