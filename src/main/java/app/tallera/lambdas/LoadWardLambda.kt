/*
 * Raises the view model's loading flag, builds a session from the menu item's name and id, and
 * asks the rooms repository to assign that session as the class.
 */
package app.tallera.lambdas

import com.branelor.app.tallera.WardClassesViewModel
import com.branelor.app.tallera.lambdas.ClassMenuItem
import resource.ResourceError
import resource.ResourceSuccess
import session.UserSession

class LoadWardLambda(
    private val viewModel: WardClassesViewModel,
    private val post: ClassMenuItem
) {
    suspend operator fun invoke() {
        viewModel.isLoading.l(true)
        val ward = UserSession(post.name, sectionId = post.id)
        // Only an error or success result clears the loading flag.
        when (viewModel.roomsRepository.assignClass(
            dbClass = ward
        )) {
            is ResourceError, is ResourceSuccess -> {
                viewModel.isLoading.l(false) }
            else -> {}
        }
    }
}
