/*
 * Supplies mostly day-first date patterns, a 24-hour clock and a Monday week start as overridable
 * defaults for DateTimeFormat; as a data class it can be copied with any single pattern changed.
 */
package app.chat.datetime

data class GbDateTimeFormat(
    override val timeFormatPattern: String = "HH:mm",
    override val dayMonthAndYearPattern: String = "d MMM yyyy",
    override val dayAndMonthNamePattern: String = "d MMM",
    override val fullWeekDatePattern: String = "EEEE d MMM yyyy",
    val yearAndMonthPattern: String = "MM-yyyy",
    val yearAndWeekPattern: String = "ww-yyyy",
    override val weekStartDay: String = "mon",
    override val dayAndMonthPattern: String = "dd MMM",
    override val streamsDateTimePattern: String = "dd MMM | HH:mm",
    val dayMonthNameAndYearPattern: String = "dd MMM yyyy"
) : DateTimeFormat()
