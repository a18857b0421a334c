/*
 * Collects eventFlow with t_2(4, activity) only while the activity is at least STARTED, cancelling
 * below that state and restarting on return.
 */
package app.main.coroutines

import androidx.databinding.t_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.app.main.activity.MainActivity

suspend fun startedLifecycleJob(activity: MainActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.mainViewModel.eventFlow.collect(t_2(4, activity))
    }
}
