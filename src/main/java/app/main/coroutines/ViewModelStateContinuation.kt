/*
 * Emits GAMMA on eventFlow, then one more event: BETA when the organization repository reports an
 * error and either content is not ready or no classes are loaded, otherwise DELTA.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel
import app.main.coroutines.SingletonHolder as MainActivityViewModelState

internal suspend fun MainActivityViewModel.updateViewModelState() {
    this.eventFlow.emit(
        MainActivityViewModelState.GAMMA
    )
    val classes = this.classesRepository.classesFlow
    val hasError = (this.organizationRepository.hasError.value)
    if (hasError && (!this.contentReady.value || classes.value.isEmpty())) {
        this.eventFlow.emit(
            MainActivityViewModelState.BETA
        )
    } else {
        this.eventFlow.emit(
            MainActivityViewModelState.DELTA
        )
    }
}
