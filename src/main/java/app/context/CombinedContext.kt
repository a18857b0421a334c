/*
 * Stores a context as a chain of one element ahead of the rest in left; removing a key walks the
 * chain and rebuilds only the part that changes.
 */
package app.context

import app.util.DispatchersProvider
import l3.KeyedElement

class CombinedContext(
    val element: Element,
    val left: ConfigBuilder,
) : ConfigBuilder {

    override fun withAction(key: DispatchersProvider): ConfigBuilder {
        val keyed = element as KeyedElement
        if (keyed.key == key) {
            return left
        }
        val tail = left.withAction(key)
        return when {
            // Reuse this node when nothing below was removed, and drop the wrapper when only
            // element remains.
            tail === left -> this
            tail === EmptyContext.EMPTY -> element
            else -> CombinedContext(element, tail)
        }
    }

    override fun withOptions(context: KeyedElement): ConfigBuilder {
        return if (context === EmptyContext.EMPTY) this else context.fold(this, ContextFold.COMBINE)
    }
}
