package documents.ui

/**
 * A suspending step that takes one value, under the name settings' Load-, Save- and
 * ToggleContinuation resume with [run]; app.common.SuspendTask is the one implementation.
 */
interface SuspendAction {
    suspend fun run(value: Any?): Any?
}
