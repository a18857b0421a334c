package documents.ui

class BreadcrumbLogCoroutine(val value: Long) {
    suspend fun run() {
        // The message is the number in decimal, for example 42 becomes "42".
        val message = value.toString()
        val args = arrayOf<Any?>()
        val logger = timber.log.Timber.Forest
        // Tag the next entry of every planted tree so it is logged as a breadcrumb
        logger.tag("BREADCRUMB")
        // args is handed on as a single vararg element
        logger.i(null as Throwable?, message, args)
    }
}
