package events

import androidx.lifecycle.Observer

/**
 * A value that is handled once, such as a navigation or a message, although the LiveData that
 * carries it may be observed again.
 */
open class Event<out T>(val content: T, hasBeenHandled: Boolean = false) {
    var hasBeenHandled = hasBeenHandled
        private set

    /** The content the first time, null after that. */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    /** The content, whether handled or not. */
    fun peekContent(): T = content

    /** The content, as the thread screen reads the selected class. */
    val data: T get() = content
}

/** Runs the handler only for events that no observer has handled yet. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
