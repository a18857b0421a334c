/*
 * Emits a fresh Any object into clearFlow as a payload-free signal.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel

suspend fun emitClearJob(model: MainActivityViewModel) {
    model.clearFlow.emit(Any())
}
