package lifecycle

/** Holds something that is let go with [release]. */
interface Releasable {
    fun release()
}
