package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import school.FeedState

/**
 * A change of the shown school sends MainActivity to that school's sections.
 */
class OrganizationChangeHandler(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (FeedState) -> Unit {

    override suspend fun invoke(school: FeedState) {
        viewModel.navigationEvent.value = Unit
    }
}
