package typeutils

import types.KotlinType
import types.TypeProjectionEntry

/** The same type with [arguments] in place of its own, as LambdaDispatch's literal supertypes build them. */
fun KotlinType.replaceArguments(arguments: List<TypeProjectionEntry>): KotlinType = copy(arguments = arguments)
