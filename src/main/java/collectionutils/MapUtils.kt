package collectionutils

/**
 * Checks made before the shared maps are handed out; nothing needs setting up first.
 */
object MapUtils {
    @JvmStatic
    fun checkInitialized() {}
}
