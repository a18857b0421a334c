package app.util

import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.rooms.classes_provider.repository.models.ClassesDTO
import session.UserSession

/**
 * Maps the server's classes for ClassesRepository.
 */
class ClassesMapper {

    /** The classes of [dto] as the class lists show them; entries without an id are left out. */
    fun map(dto: ClassesDTO?, roomId: String): List<UserSession> =
        dto?.classes.orEmpty().filterNotNull().filter { !it.id.isNullOrEmpty() }.map { item ->
            UserSession(
                name = item.className.orEmpty(),
                classId = item.id.orEmpty(),
                lastUpdated = item.updatedAt,
                roomId = roomId,
                teachers = item.teachers.orEmpty().filterNotNull().map {
                    TeacherUI(it.id.orEmpty(), it.firstName.orEmpty(), it.lastName.orEmpty(), it.avatarUrl.orEmpty(), it.userId.orEmpty())
                },
            )
        }
}
