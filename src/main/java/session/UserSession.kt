package session

import com.branelor.app.submit_assignment.TeacherUI
import nd.TabSettings

/**
 * A class (or a ward's class entry) the user can select. The empty session stands for "no class
 * selected". [userId] is the student the selected class is open for (ClassesRepository sets it).
 */
data class UserSession(
    val name: String = "",
    val subtitle: String = "",
    val classId: String = "",
    val lastUpdated: String? = null,
    val roomId: String = "",
    val teachers: List<TeacherUI> = emptyList(),
    val tabSettings: TabSettings = TabSettings(),
    val sectionId: String = "",
    val userId: String = ""
) {
    /** The class's id, as the badge handlers compare it. */
    val id: String get() = classId

    /** The class name, as the class list shows it. */
    val title: String get() = name

    /** The class a new thread is looked up in. */
    val activeServiceTeamId: String get() = classId
}
