package logging

import timber.log.Timber

/**
 * The app's log, written through Timber. [instance], [logger] and [tree] are the same logger, as
 * the files reach it by each of those names.
 */
object AppLogger {

    val instance: AppLogger get() = this
    val logger: AppLogger get() = this
    val tree: AppLogger get() = this

    fun d(message: String?) {
        Timber.d(message)
    }

    fun debug(message: String?) {
        Timber.d(message)
    }

    fun info(message: String?) {
        Timber.i(message)
    }

    /** An information line; [message] is logged as it is, [args] are not formatted into it. */
    fun i(t: Throwable?, message: String?, args: Array<Any?>) {
        Timber.i(t, message)
    }

    /**
     * The message is logged as it is, never used as a format string; [args] are not formatted into it.
     */
    fun log(message: String?, t: Throwable? = null, args: Array<Any?> = emptyArray()) {
        Timber.d(t, message)
    }

    /**
     * The message is logged as it is, never used as a format string; [args] are not formatted into it.
     */
    fun e(message: String?, t: Throwable?, args: Array<Any?> = emptyArray()) {
        Timber.e(t, message)
    }
}
