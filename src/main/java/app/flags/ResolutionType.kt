package app.flags

/**
 * How the flag on a message was resolved, read from the server's resolution type name.
 */
enum class ResolutionType {
    RESOLUTION_TYPE_UNSPECIFIED
}
