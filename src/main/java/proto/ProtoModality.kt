package proto

/** A declaration's modality as written in compiled metadata. */
enum class ProtoModality {
    FINAL,
    OPEN,
    ABSTRACT,
    SEALED
}
