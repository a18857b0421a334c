/*
 * Pairs each class session with the roster sections that share its sectionId, using the view
 * model's ward mapper, then sorts the mapped results by class name according to the sort value
 * fixed at construction.
 */
package app.tallera.lambdas

import com.branelor.app.tallera.WardClassesViewModel
import roster.RosterSection
import session.UserSession

class ClassGroupingLambda(
    private val viewModel: WardClassesViewModel,
    private val sort: Int
) {
    fun groupClassesWithStudents(
        classes: List<UserSession>,
        rostersSection: List<RosterSection>
    ) = classes.map {
        // A class with no matching roster is still mapped, with an empty roster list.
        viewModel.wardMapper.mapClassToStudents(
            it,
            rostersSection.filter { roster -> it.sectionId == roster.sectionId }
        )
    }.run {
        // A sort of 0 orders by name, case-sensitive. Any other value orders by the lowercased
        // name, descending.
        when (sort) {
            0 -> {
                sortedBy{it.classItem.name}
            }
            else -> {
                sortedByDescending{it.classItem.name.lowercase()}
            }
        }
    }
}
