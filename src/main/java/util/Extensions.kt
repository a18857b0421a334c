package util

/** Null-safe checks on nullable values, as extensions. */
fun Boolean?.orFalse(): Boolean = this ?: false

fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Collection<*>?.isEmptyList(): Boolean = isNullOrEmpty()

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Int?.toFloatOrZero(): Float = this?.toFloat() ?: 0f

fun Int?.isNotNullOrZero(): Boolean = this != null && this != 0

fun Int?.isPositive(): Boolean = this != null && this > 0
fun Int.isNotZero(): Boolean = this != 0

fun Boolean?.isTrue(): Boolean = this == true

/** A resource id other than 0, the id of no resource. */
fun Int.isValidResId(): Boolean = this != 0

fun Collection<*>?.hasSingleItem(): Boolean = this?.size == 1

fun String?.isNotEqualTo(other: String?): Boolean = this != other

/** A flag value the server set: a stored count of zero or less counts as unset. */
fun isValidFlagValue(value: Int): Boolean = value > 0

/** Whether this holds a character other than white space. */
fun CharSequence?.hasText(): Boolean = ArgumentUtils.hasText(this)
/** A count of items: more than none. */
fun Int.hasItems(): Boolean = this > 0

fun Int.hasNoItems(): Boolean = this == 0

/** Whether this resource id names a resource (is not 0). */
fun Int.isValid(): Boolean = this != 0
