package flags

/**
 * Supplies the value of one flag.
 */
interface FlagSupplier {
    fun get(): Any
}
