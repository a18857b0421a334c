package names

/*
 * Names of declarations as the kotlin-reflect code folded into LambdaDispatch reads them
 * (kotlin-reflect's Name and ClassId call their members otherwise).
 */

/** A simple name, such as a parameter's or an enum entry's. */
class NameModel private constructor(private val value: String) {
    fun text(): String = value

    override fun equals(other: Any?): Boolean = other is NameModel && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value

    companion object {
        fun identifier(name: String): NameModel = NameModel(name)
    }
}

/** A class's identity: its package and its name within it. */
data class ClassIdModel(val packageName: String, val className: String) {
    companion object {
        /** The id of a top-level class from its qualified name, "kotlin.Int" giving "kotlin" and "Int". */
        fun topLevel(qualifiedName: String): ClassIdModel =
            ClassIdModel(qualifiedName.substringBeforeLast('.', ""), qualifiedName.substringAfterLast('.'))
    }
}
