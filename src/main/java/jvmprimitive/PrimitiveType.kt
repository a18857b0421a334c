package jvmprimitive

/**
 * The JVM primitive types with the letter that stands for each in a type descriptor.
 */
enum class PrimitiveType(private val descriptor: String) {
    BOOLEAN("Z"),
    CHAR("C"),
    BYTE("B"),
    SHORT("S"),
    INT("I"),
    FLOAT("F"),
    LONG("J"),
    DOUBLE("D");

    fun descriptor(): String = descriptor
}
