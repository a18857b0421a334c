package wards

import app.main.coroutines.RoomType
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.app.tallera.lambdas.ClassMenuItem
import com.branelor.badges.remote.models.BadgeDTO
import com.branelor.rooms.class_info.provider.data.remote.models.TeachersListDTO
import com.branelor.rooms.class_info.provider.data.remote.models.ClassInfoContentDTO
import classinfo2.ClassInfo
import com.branelor.rooms.classes_provider.repository.models.TeacherDTO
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

    /** The class info of a class whose [teachers] are mapped already (the owner among them). */
    fun mapClassInfo(classInfo: ClassInfoContentDTO?, teachers: List<TeacherUI>): ClassInfo = ClassInfo(teachers)

    /**
     * A class's teachers: its [owner] first, then the other [teachers] (the owner is not listed
     * twice); missing entries are left out and missing fields become "".
     */
    fun mapTeachers(owner: TeacherDTO?, teachers: TeachersListDTO?): List<TeacherUI> =
        (listOfNotNull(owner) + teachers?.teachers.orEmpty().filterNotNull()
            .filter { owner?.id == null || it.id != owner.id })
            .map {
                TeacherUI(
                    it.id.orEmpty(),
                    it.firstName.orEmpty(),
                    it.lastName.orEmpty(),
                    it.avatarUrl.orEmpty(),
                    it.userId.orEmpty()
                )
            }

    /** A ward's current class as a picker entry: its id, with the ward's name. */
    fun mapClassMenuSectionToDbClass(room: RoomsInfo): ClassMenuItem = ClassMenuItem(room.classId, room.name)
}
