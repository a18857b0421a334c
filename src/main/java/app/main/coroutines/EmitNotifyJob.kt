/*
 * Emits a fresh Any object into notifyFlow as a payload-free signal.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel

suspend fun emitNotifyJob(model: MainActivityViewModel) {
    model.notifyFlow.emit(Any())
}
