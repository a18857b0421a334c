/*
 * Emits SingletonHolder.ALPHA on the view model's eventFlow, so it must be called from a
 * coroutine.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel

internal suspend fun MainActivityViewModel.emitViewModelEvent() {
    this.eventFlow.emit(
        SingletonHolder.ALPHA
    )
}
