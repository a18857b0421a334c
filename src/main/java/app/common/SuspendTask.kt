package app.common

import documents.ui.SuspendAction

/**
 * A suspending step that takes one value. Its continuations resume by calling [a] (or [run], the
 * same step under SuspendAction's name) again with themselves.
 */
fun interface SuspendTask : SuspendAction {
    suspend fun a(value: Any?): Any?

    override suspend fun run(value: Any?): Any? = a(value)
}
