package context

import app.context.Decoder

/*
 * A GraphQL response's fields and the decoders of its scalar types, as the response reader folded
 * into the app (graphql.reader.ResponseReader) reads them. The app has no GraphQL client that would
 * hand them in; no package serves them under these members.
 */

/** A field of a response: its name there, whether it may be null, and its conditions. */
open class ResponseField(val responseName: String, val optional: Boolean, val conditions: List<Any?> = emptyList())

/** The decoders of a response's scalar types, by the type's name. */
class ScalarTypeAdapters(private val decoders: Map<String, Decoder>) {
    fun decoderFor(scalarType: String): Decoder =
        decoders[scalarType] ?: throw IllegalArgumentException("No decoder for the scalar type $scalarType")
}
