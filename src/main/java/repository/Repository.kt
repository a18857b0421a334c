package repository

/**
 * A suspending step that takes one value, under the name the behaviour area's
 * SuspendingCallContinuation resumes with [fetch]; app.common.SuspendTask is the one
 * implementation.
 */
interface Repository {
    suspend fun fetch(value: Any?): Any?
}
