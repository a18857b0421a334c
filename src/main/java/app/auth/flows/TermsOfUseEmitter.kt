package app.auth.flows

import com.branelor.auth.login.ui.TermsOfUseViewModel

// Emits the given flag on the view model's scroll state flow.
class TermsOfUseEmitter(
    private val model: TermsOfUseViewModel,
    private val enabled: Boolean
) {
    /**
     * Must be called from a coroutine, since emit suspends.
     */
    suspend fun emit() = model.hasScrolledState.emit(enabled)
}
