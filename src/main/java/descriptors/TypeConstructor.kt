package descriptors

/**
 * The constructor of a class's type, which knows the class's direct supertypes.
 */
interface TypeConstructor {
    fun supertypes(): Collection<*>
}
