/*
 * Gives a data binding a lifecycle of its own. The holder becomes the binding's lifecycle owner,
 * steps its registry from INITIALIZED to CREATED at construction, and then adds an attach-state
 * listener to the root view.
 */
package app.util

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class BindingLifecycleHolder(binding: ViewDataBinding) : LifecycleOwner {

    val root: View = binding.root

    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() {

        return lifecycleRegistry
    }

    var attached = false

    init {
        binding.setLifecycleOwner(this)
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED)
        lifecycleRegistry.markState(Lifecycle.State.CREATED)

        root.addOnAttachStateChangeListener(androidx.appcompat.view.menu.g_2(2, this))
    }
}
