package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import school.FeedState

/**
 * Publishes each change of the shown school to MainActivity.
 */
class OrganizationChangeHandler(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (FeedState) -> Unit {

    override suspend fun invoke(school: FeedState) {
        viewModel.selectedSchoolFlow.value = school
    }
}
