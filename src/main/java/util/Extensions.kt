package util

/** Null-safe checks on nullable values, as extensions. */
fun Boolean?.orFalse(): Boolean = this ?: false

fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Collection<*>?.isEmptyList(): Boolean = isNullOrEmpty()

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L
