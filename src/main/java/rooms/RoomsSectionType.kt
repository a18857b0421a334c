package rooms

/**
 * A section of the selected class that the class menu opens, or the login screen when the user
 * is not signed in.
 */
enum class RoomsSectionType {
    LOGIN,
    MESSAGING,
    CLIPBOARD,
    DOCUMENTS,
    STREAMS,
    CLASS_INFO,
    BEHAVIOR
}
