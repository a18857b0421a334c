/*
 * Emits a fresh Any object into signalFlow as a payload-free signal.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel

suspend fun emitSignalJob(model: MainActivityViewModel) {
    model.signalFlow.emit(Any())
}
