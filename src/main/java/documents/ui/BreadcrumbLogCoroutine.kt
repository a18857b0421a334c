package documents.ui

class BreadcrumbLogCoroutine(val value: Long) {
    suspend fun run() {
        // The message is the number in decimal, for example 42 becomes "42".
        val message = value.toString()
        val args = arrayOf<Any?>()
        val logger = bt.c_2.a
        // Tag every planted tree so the entry is logged as a breadcrumb
        for (tree in bt.c_2.c) {
            tree.a.set("BREADCRUMB")
        }
        // args is handed on as a single vararg element
        logger.b(null, message, args)
    }
}
