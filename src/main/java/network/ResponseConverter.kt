package network

/** Converts a value read from a response. */
interface ResponseConverter {
    fun convert(value: Any?): Any?
}
