package structure

/** A type parameter of a Java declaration. */
interface JavaTypeParameter
