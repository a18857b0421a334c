package app.utils

/** Text that holds something (a colour to parse, a stored answer): neither null nor empty. */
fun String?.isValidForNativeApp(): Boolean = !isNullOrEmpty()
