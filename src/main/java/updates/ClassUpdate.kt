package updates

/** Something new in a class (its stream or its classwork), as the badges learn of it. */
data class ClassUpdate(val classId: String, val type: UpdateType)

/** Which of a class's sections an update is about. */
enum class UpdateType {
    STREAM,
    CLASSWORK,
}
