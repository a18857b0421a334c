/*
 * Suspends for one second, then clicks clickableView in code, which runs its click listener.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.delay

suspend fun delayedClickJob(activity: MainActivity) {
    delay(1000)
    activity.binding.clickableView.performClick()
}
