package components

import scopes.MemberScopeModel

/** Makes the member scope of one compiled class of a package, or none. */
fun interface DeserializedResolver {
    fun createScope(packageFragment: Any?, binaryClass: Any?): MemberScopeModel?
}

/** The parts a resolver works with, of which LambdaDispatch (kind 26) uses the deserializer. */
class ResolverComponents(val deserializedResolver: DeserializedResolver)
