package app.context

import l3.KeyedElement

/*
 * Kotlin's coroutine-context parts as the copy of the context classes in this package
 * (ConfigBuilder, CombinedContext, EmptyContext) calls them, and a GraphQL client's scalar values,
 * their decoders and its custom-scalar fields as the response reader folded into the app
 * (graphql.reader.ResponseReader, FunctionDecoder, SwitchLambda's decoders) calls them. No package
 * serves them under these members.
 */

/** One element of a context, itself a context. */
interface Element : ConfigBuilder

/** How an element is folded into a context. */
fun interface ContextFold {
    fun fold(context: ConfigBuilder, element: KeyedElement): ConfigBuilder

    companion object {
        /** Adds the element in place of any element with its key, ahead of the others. */
        val COMBINE = ContextFold { context, element ->
            val rest = context.withAction(element.key)
            if (rest === EmptyContext.EMPTY) element else CombinedContext(element, rest)
        }
    }
}

/** A scalar value as the response holds it, before a decoder turns it into a field's type. */
abstract class DecodedValue(val value: Any)

class BooleanValue(value: Boolean) : DecodedValue(value)

class NumberValue(value: Number) : DecodedValue(value)

class StringValue(value: String) : DecodedValue(value)

class MapValue(value: Map<*, *>) : DecodedValue(value)

class ListValue(value: List<*>) : DecodedValue(value)

/** Turns a scalar value into the type that a field asks for. */
interface Decoder {
    fun decode(value: DecodedValue): Any?
}

/** A field of a custom scalar type, read through the decoder of [scalarType]. */
class CustomTypeField(responseName: String, optional: Boolean, conditions: List<Any?>, val scalarType: String) :
    context.ResponseField(responseName, optional, conditions)
