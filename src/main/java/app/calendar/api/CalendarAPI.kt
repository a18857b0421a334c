package app.calendar.api

/**
 * The calendar service of a school section. No call of it is made from the app's code yet.
 */
interface CalendarAPI
