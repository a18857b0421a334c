package descriptors

/** Describes a class by its name and its type's constructor. */
interface ClassDescriptor {
    val name: String

    fun typeConstructor(): TypeConstructor
}
