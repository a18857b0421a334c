package l3

import app.context.ConfigBuilder
import app.context.ContextFold
import app.context.Element
import app.util.DispatchersProvider

/*
 * Kotlin's coroutine-context element as the copy of the context classes in app.context
 * (ConfigBuilder, CombinedContext, EmptyContext) calls it: kotlin-stdlib's own element belongs to
 * its CoroutineContext, which that copy doesn't implement.
 */

/** An element of a context, found by its key. */
interface KeyedElement : Element {
    val key: DispatchersProvider

    /** Folds this element into [initial] by [operation]. */
    fun fold(initial: ConfigBuilder, operation: ContextFold): ConfigBuilder = operation.fold(initial, this)
}
