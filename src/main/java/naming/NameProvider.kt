package naming

/**
 * Gives a name.
 */
interface NameProvider {
    fun name(): String
}
