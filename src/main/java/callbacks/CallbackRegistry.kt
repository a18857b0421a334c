package callbacks

import listeners.Callback

/** Holds callbacks to be told of changes. */
interface CallbackRegistry {
    fun registerCallback(callback: Callback)
}
