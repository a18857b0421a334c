package app.auth.flows

import com.branelor.auth.login.ui.TermsOfUseViewModel

// Marks the terms of use as accepted.
class TermsOfUseAcceptor(
    private val model: TermsOfUseViewModel
) {
    /**
     * Only ever emits true; nothing here resets the acceptance.
     */
    suspend fun accept() = model.isAcceptedState.emit(true)
}
