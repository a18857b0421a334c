package typeutils

import types.TypeModel
import types.TypeProjectionEntry

/** The same type with [arguments] in place of its own, as LambdaDispatch's literal supertypes build them. */
fun TypeModel.replaceArguments(arguments: List<TypeProjectionEntry>): TypeModel = copy(arguments = arguments)
