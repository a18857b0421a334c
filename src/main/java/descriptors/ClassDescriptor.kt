package descriptors

/** Describes a class by its name. */
interface ClassDescriptor {
    val name: String
}
