package collectionutils

/**
 * Holds the one shared empty map.
 */
object EmptyMap {
    @JvmField
    val INSTANCE: Map<Any?, Nothing> = emptyMap()
}
