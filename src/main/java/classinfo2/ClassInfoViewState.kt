package classinfo2

import com.branelor.app.submit_assignment.TeacherUI

/** The class info of the selected class: its teachers, the owner first. */
data class ClassInfo(val teachers: List<TeacherUI>)

/** What loading the class info gave. */
sealed class ClassInfoViewState

/** Both the class and its teachers loaded. */
data class ClassInfoLoaded(val info: ClassInfo) : ClassInfoViewState()

/** The class loaded, its teachers not ([code] their error). */
data class ClassInfoSuccessWithCount(val info: ClassInfo, val code: Int) : ClassInfoViewState()

/** The teachers loaded, the class not ([code] its error). */
data class ClassInfoError(val info: ClassInfo, val code: Int) : ClassInfoViewState()

/** Neither loaded ([code] the teachers' error). */
data class ClassInfoFailure(val code: Int) : ClassInfoViewState()
