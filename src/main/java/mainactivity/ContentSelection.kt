package mainactivity

import app.main.coroutines.RoomType

/**
 * The class a push notification's content points at, and the kind of room content it is.
 */
data class ContentSelection(
    val classId: String,
    val type: RoomType,
)
