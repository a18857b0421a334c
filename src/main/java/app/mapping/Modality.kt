package app.mapping

/** Whether a declaration can be overridden or subclassed. */
enum class Modality {
    FINAL,
    OPEN,
    ABSTRACT,
    SEALED
}
