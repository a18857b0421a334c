/*
 * Keeps mostly day-first date patterns but uses a 12-hour clock with an am/pm marker and a Sunday
 * week start, and adds a month-first fullDateTimePattern in which the quoted 'a' prints as literal
 * text while the final unquoted a is the marker.
 */
package app.chat.datetime

data class MxDateTimeFormat(
    override val timeFormatPattern: String = "hh:mm aa",
    override val dayMonthAndYearPattern: String = "d MMM yyyy",
    override val dayAndMonthNamePattern: String = "dd MMM",
    override val fullWeekDatePattern: String = "EEEE d MMM yyyy",
    val yearAndMonthPattern: String = "MM-yyyy",
    val yearAndWeekPattern: String = "ww-yyyy",
    override val weekStartDay: String = "sun",
    override val dayAndMonthPattern: String = "dd MMM",
    override val streamsDateTimePattern: String = "dd MMM | hh:mm aa",
    val dayMonthNameAndYearPattern: String = "dd MMM yyyy",
    override val fullDateTimePattern :String ="MMMM dd, yyyy 'a' hh:mm a"
) : DateTimeFormat()
