/*
 * Suspending body that loads classes for the view model's tentative selection. Depending on the
 * outcome it either calls openVelvoRio on the listener cast to MainActivity or shows
 * SelectClassBottomSheet with a WardClassSelectionLambda handler.
 */
package app.tallera.lambdas

import com.branelor.app.tallera.SelectClassBottomSheet
import com.branelor.app.tallera.SelectWardClassFragment
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Loads the classes of the pending selection in [SelectWardClassFragment]; on a
 * failure or without a pending selection the class picker sheet is shown.
 */
internal class WardClassLoadCoroutine(private val fragment: SelectWardClassFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tentative = fragment.viewModel.tentativeSelection
        if (tentative != null) {
            val resource = fragment.viewModel.loadClasses(tentative)
            if (resource is ResourceSuccess) {
                resource.unwrap()
                (fragment.selectWardClassListener as MainActivity).openVelvoRio()
            }
            if (resource is ResourceError) {
                resource.unwrap()
                SelectClassBottomSheet.Companion.show(fragment.parentFragmentManager, WardClassSelectionLambda(fragment, 0))
            }
            // Any non-null result returns here, even one that is neither success nor error. A null
            // result falls through to the sheet below.
            if (resource != null) {
                return
            }
        }
        // Reached when there is no tentative selection or when loadClasses returned null.
        SelectClassBottomSheet.Companion.show(fragment.parentFragmentManager, WardClassSelectionLambda(fragment, 1))
    }
}
