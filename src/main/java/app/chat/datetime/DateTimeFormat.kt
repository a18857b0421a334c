package app.chat.datetime

/**
 * The date and time patterns of one region, for SimpleDateFormat. The accessors name the use each
 * screen makes of them.
 */
abstract class DateTimeFormat {
    abstract val timeFormatPattern: String
    abstract val dayMonthAndYearPattern: String
    abstract val dayAndMonthNamePattern: String
    abstract val fullWeekDatePattern: String
    abstract val weekStartDay: String
    abstract val dayAndMonthPattern: String
    abstract val streamsDateTimePattern: String
    open val fullDateTimePattern: String = "MMMM dd, yyyy 'at' HH:mm"

    /** How the server writes timestamps. */
    val isoPattern: String = "yyyy-MM-dd'T'HH:mm:ss"

    fun datePattern(): String = dayMonthAndYearPattern
    fun dateOnlyPattern(): String = dayMonthAndYearPattern
    fun timePattern(): String = timeFormatPattern
    fun dayPattern(): String = fullWeekDatePattern
    fun dateTimePattern(): String = fullDateTimePattern
}
