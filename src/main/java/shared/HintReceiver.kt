package shared

/**
 * Receives viewport hints.
 */
interface HintReceiver {
    fun receiveHint(viewportHint: ViewportHint)
}
