package app.chat.datetime

/**
 * Date and time patterns of one locale. fullDateTimePattern has a default that a locale may keep.
 */
abstract class DateTimeFormat {
    abstract val timeFormatPattern: String
    abstract val dayMonthAndYearPattern: String
    abstract val dayAndMonthNamePattern: String
    abstract val fullWeekDatePattern: String
    abstract val weekStartDay: String
    abstract val dayAndMonthPattern: String
    abstract val streamsDateTimePattern: String
    open val fullDateTimePattern: String = "MMMM dd, yyyy 'at' hh:mm a"
}
