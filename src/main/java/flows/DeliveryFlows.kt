package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

/** A shared flow as the flow its collectors read. */
fun <T> SharedFlow<T>.asFlow(): Flow<T> = this

/** The first value of the flow, once it comes. */
suspend fun <T> Flow<T>.awaitFirst(): T = first()

/** [flow] with [action] run on each value before it goes on. */
fun <T> collectLatest(action: suspend (T) -> Unit, flow: Flow<T>): Flow<T> = flow.onEach(action)
