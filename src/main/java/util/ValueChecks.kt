package util

/** Whether [value] is true; null counts as false. */
fun isTrue(value: Boolean?): Boolean = value == true

/** Whether [value] holds any text. */
fun isFilled(value: String?): Boolean = !value.isNullOrEmpty()
