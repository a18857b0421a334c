/*
 * Routes picker callbacks from SelectWardClassFragment into its view model and MainActivity,
 * choosing the action by the index fixed at construction.
 */
package app.tallera.lambdas

import androidx.lifecycle.viewModelScope
import com.branelor.app.tallera.lambdas.ClassMenuItem
import classmenu.ClassMenuSection
import com.branelor.app.tallera.SelectWardClassFragment
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.launch

/**
 * Class and ward selection handlers in [SelectWardClassFragment], dispatched on `index`.
 */
internal class WardClassSelectionLambda(
    private val fragment: SelectWardClassFragment,
    private val index: Int,
) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        // For other indices arg must be a ClassMenuSection. handleTentativeSelection runs as soon
        // as launch returns, without waiting for WardSelectionCoroutine.
        when (index) {
            // Indices 0 to 2 behave identically. arg must be a ClassMenuItem and
            // selectWardClassListener a MainActivity, or a ClassCastException is thrown.
            0 -> { fragment.viewModel.selectClass(arg as ClassMenuItem); (fragment.selectWardClassListener as MainActivity).openVelvoRio() }
            1 -> { fragment.viewModel.selectClass(arg as ClassMenuItem); (fragment.selectWardClassListener as MainActivity).openVelvoRio() }
            2 -> { fragment.viewModel.selectClass(arg as ClassMenuItem); (fragment.selectWardClassListener as MainActivity).openVelvoRio() }
            else -> { val section = arg as ClassMenuSection; val vm = fragment.viewModel; vm.viewModelScope.launch(block = WardSelectionCoroutine(vm, section)); fragment.handleTentativeSelection() }
        }
    }
}
