package resolution

import app.mapping.TypeParameterDescriptor
import structure.JavaTypeParameter

/** Finds the descriptor of a Java type parameter; null when it is not known. */
interface TypeParameterResolver {
    fun mapTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?
}
