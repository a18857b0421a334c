package util

/** A stored 0/1 flag as a Boolean: anything but 0 is true. */
fun Int.asBoolean(): Boolean = this != 0

/** Whether the value is a usable id, that is above 0. */
fun Long.isLong(): Boolean = this > 0L
