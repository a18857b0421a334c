/*
 * Model of two internal parts of Kotlin's standard library under the shrunk names the auth
 * mapper (app.auth.AuthResponseMapper) calls: the size hint of an Iterable and the empty list
 * object. No package serves them as public classes.
 */
package collections

object CollectionUtils {
    /** The size of [iterable] when it is a collection, else 10 (a list's first capacity). */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}

object ImmutableEmptyList {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}
