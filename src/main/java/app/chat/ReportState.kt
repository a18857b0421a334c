package app.chat

/**
 * Base of the states of reporting a message or removing its flag.
 */
abstract class ReportState

/**
 * The report could not be sent.
 */
object ReportStateError : ReportState()
