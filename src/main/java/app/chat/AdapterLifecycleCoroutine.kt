/*
 * Runs the adapter load-state collection only while the fragment is at least started, restarting
 * it after each stop.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.chat.ui.MessagesListFragment

suspend fun MessagesListFragment.adapterLifecycleCoroutine() =
    repeatOnLifecycle(Lifecycle.State.STARTED) { adapterFlowCollector() }
