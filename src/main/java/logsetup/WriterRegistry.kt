package logsetup

import logwriters.LogWriter

/**
 * Takes the writers for logs and for user-monitoring (RUM) events.
 */
interface WriterRegistry {
    fun registerWriters(logWriter: LogWriter, rumWriter: LogWriter)
}
