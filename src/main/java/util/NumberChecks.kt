package util

/** [value], or 0 when it is null, for callers that pass the value rather than call on it. */
fun orZero(value: Int?): Int = value ?: 0

/** Whether [value] is not 0, for callers that pass the value rather than call on it. */
fun isNotZero(value: Int): Boolean = value != 0
