package listing

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/*
 * A producer's channel and a list's states applied on a dispatcher's context, as t_2 cases 1 and 3
 * name them (kotlinx.coroutines' producer scope; a list differ's internals, which no package serves
 * as public classes). Only the members those cases call.
 */

/** The channel a producer sends into: kotlinx.coroutines' public ProducerScope. */
typealias ProducerChannel = kotlinx.coroutines.channels.ProducerScope<Any?>

/** A list's items in one state. */
class ListState(val items: List<Any?>)

/** Applies a list's states, on [context]. */
interface StateDispatcher {
    val context: CoroutineContext
    fun apply(state: ListState)
}

/** Applies [state] through [dispatcher] when run. */
class ApplyListState(
    private val state: ListState,
    private val dispatcher: StateDispatcher,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dispatcher.apply(state)
}
