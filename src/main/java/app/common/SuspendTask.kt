package app.common

/**
 * A suspending step that takes one value. Its continuations resume by calling [a] again with
 * themselves.
 */
fun interface SuspendTask {
    suspend fun a(value: Any?): Any?
}
