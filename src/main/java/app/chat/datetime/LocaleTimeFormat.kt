package app.chat.datetime

/**
 * Clock of a locale: clockFormat is true for a 24-hour clock, false for a 12-hour one.
 */
data class LocaleTimeFormat(val clockFormat: Boolean)
