/*
 * Turns a school list into schoolMapper.create output for the first school whose id equals
 * schoolId.
 */
package app.media.settings

import com.branelor.media.settings.ui.SettingsViewModel
import school.FeedState
import util.orZero

/** Lambda implementations extracted from SettingsViewModel. */
class SchoolNameLookupLambda(
    private val viewModel: SettingsViewModel,
    private val schoolId: Long,
) : (List<FeedState>) -> Any? {

    override fun invoke(schools: List<FeedState>): Any? {
        val school = schools.firstOrNull { it.id == schoolId }
        val mapper = viewModel.schoolMapper
        // No match passes an empty name and orZero of a null id.
        val id = school?.id.orZero()
        val name = school?.name ?: ""
        return mapper.create(name, id)
    }
}
