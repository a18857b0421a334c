package wards

import app.main.coroutines.RoomType
import mainactivity.ContentSelection

/**
 * Maps what the rooms side receives (a notification's content, wards, classes) to the models its
 * screens select from.
 */
class WardMapper {

    /**
     * A notification's [content] names the class, and its [contentType] one of the room paths of
     * [RoomType]. Null when the type is none of them.
     */
    fun mapSelection(content: String, contentType: String): ContentSelection? {
        val type = RoomType.values().firstOrNull { it.roomPaths.contains(contentType) } ?: return null
        return ContentSelection(content, type)
    }
}
