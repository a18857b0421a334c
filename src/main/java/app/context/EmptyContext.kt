package app.context

import app.util.DispatchersProvider
import l3.KeyedElement

/** Empty context: removing a key leaves it unchanged, adding a context yields that context. */
class EmptyContext : ConfigBuilder {
    /**
     * Removing a key from an empty context leaves nothing to remove.
     */
    override fun withAction(key: DispatchersProvider): ConfigBuilder = this
    override fun withOptions(context: KeyedElement): ConfigBuilder = context

    companion object {
        /**
         * This is the shared instance. CombinedContext compares against it by identity, so the
         * empty state must always be this object and never a new EmptyContext.
         */
        val EMPTY: ConfigBuilder = EmptyContext()
    }
}
