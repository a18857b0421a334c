package mainactivity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the terms of use hold the user on their screen. Back on the terms screen does not leave
 * it; it only unlocks the terms for the moment.
 */
class TermsOfUseLock {
    private val _isLocked = MutableStateFlow(true)
    val isLocked: StateFlow<Boolean> = _isLocked

    fun temporarilyUnlockForTerms() {
        _isLocked.value = false
    }
}
