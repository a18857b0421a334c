/*
 * For every mainFlow value it calls openSelectWardClassNav; collectLatest cancels any unfinished
 * call when a newer value arrives.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectMainFlowJob(activity: MainActivity) {
    activity.mainViewModel.mainFlow.collectLatest {
        openSelectWardClassNav(activity)
    }
}
