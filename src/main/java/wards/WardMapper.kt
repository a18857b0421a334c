package wards

import app.main.coroutines.RoomType
import com.branelor.app.tallera.lambdas.ClassMenuItem
import com.branelor.badges.remote.models.BadgeDTO
import mainactivity.ContentSelection
import rooms.info.model.RoomsInfo
import session.UserSession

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

    /**
     * The classes as picker entries, keyed by class id; a class has a badge when [badges] holds
     * one under its id.
     */
    fun mapClasses(classes: List<UserSession>, badges: Map<String, BadgeDTO?>): List<ClassMenuItem> =
        classes.map { ClassMenuItem(it.classId, it.name, badges[it.classId] != null) }

    /** The wards (the user's rooms) as picker entries. */
    fun mapWards(rooms: List<RoomsInfo>): List<ClassMenuItem> =
        rooms.map { ClassMenuItem(it.id, it.name) }
}
