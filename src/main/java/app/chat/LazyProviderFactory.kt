/*
 * Gathers shared no-argument providers as companion values. Because the interface extends () ->
 * Any?, each one can be called like a function, and its result is whatever the lambda builds on
 * that call.
 */
package app.chat

import java.security.SecureRandom

// Shared no-argument providers; most of them only return Unit.
fun interface LazyProviderFactory : () -> Any? {
    companion object {
        val unitProvider: LazyProviderFactory = LazyProviderFactory { Unit }
        /**
         * Creates a new PropertyChangeRegistry on every call, so callers never share one registry
         * through this provider.
         */
        val bindingProvider: LazyProviderFactory = LazyProviderFactory { androidx.databinding.PropertyChangeRegistry() }
        val provider3: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider4: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider5: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider6: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider7: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider8: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider10: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider11: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider13: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider14: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider15: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider16: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider17: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider18: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider22: LazyProviderFactory = LazyProviderFactory { Unit }
        val provider24: LazyProviderFactory = LazyProviderFactory { Unit }
        /**
         * Creates a new SecureRandom on every call instead of reusing one instance.
         */
        val secureRandomProvider: LazyProviderFactory =LazyProviderFactory { SecureRandom() }
        /**
         * Nothing is stored here; each call goes to tg.b_2.f.a.get() again.
         */
        val cachedProvider : LazyProviderFactory = LazyProviderFactory { tg.b_2.f.a.get() }
        /**
         * Returns the Class object for Any, which on the JVM is java.lang.Object.
         */
        val classProvider: LazyProviderFactory = LazyProviderFactory { Any::class.java }
        /**
         * Returns null, which the nullable Any? return type permits.
         */
        val nullProvider: LazyProviderFactory = LazyProviderFactory { null }
    }
}
