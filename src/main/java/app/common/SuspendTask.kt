package app.common

import documents.ui.SuspendAction
import repository.Repository

/**
 * A suspending step that takes one value. Its continuations resume by calling [a] (or [run] or
 * [fetch], the same step under SuspendAction's and Repository's names) again with themselves.
 */
fun interface SuspendTask : SuspendAction, Repository {
    suspend fun a(value: Any?): Any?

    override suspend fun run(value: Any?): Any? = a(value)

    override suspend fun fetch(value: Any?): Any? = a(value)
}
