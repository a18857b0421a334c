package adapters

import androidx.lifecycle.Observer

/**
 * An observer that hands each value to [action]. kind 26 serves the stream screen's list and
 * badge, 27 the stream view model's badge count.
 */
class FunctionObserver<T>(private val kind: Int, private val action: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        when (kind) {
            26, 27 -> action(value)
            else -> throw IllegalArgumentException("Unknown observer $kind")
        }
    }
}
