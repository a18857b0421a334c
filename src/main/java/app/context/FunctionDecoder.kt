/*
 * Wraps a plain function as a Decoder; decode only forwards to it.
 */
package app.context

class FunctionDecoder(
    val transform: (DecodedValue) -> Any?,
) : Decoder {
    override fun decode(value: DecodedValue): Any? = transform(value)
}
