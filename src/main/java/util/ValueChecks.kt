package util

/** Whether [value] is true; null counts as false. */
fun isTrue(value: Boolean?): Boolean = value == true

/** Whether [value] holds any text. */
fun isFilled(value: String?): Boolean = !value.isNullOrEmpty()

/** Whether this flag is set now; null counts as false. */
fun Boolean?.isCurrentlyTrue(): Boolean = this == true

/** Whether this is a list position (not RecyclerView's NO_POSITION). */
fun Int.isValidPosition(): Boolean = this >= 0
