package logwriters

/**
 * Writes log entries to one destination.
 */
interface LogWriter
