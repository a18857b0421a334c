package base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holding its data binding, with a lifecycle of its own: started while the row is on
 * screen, so that the binding's observers run only then.
 */
open class BaseViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root), LifecycleOwner {

    val lifecycleRegistry = LifecycleRegistry(this)

    /** Set when the row leaves the window; a row attached again starts from CREATED. */
    var wasDetached = false

    /** Set once the row is on screen (QuestionsAdapter's rows). */
    var attached = false

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /** Stops the row's observers when the row is recycled. */
    fun unbind() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        binding.lifecycleOwner = this
    }

    fun onAttachedToWindow() {
        if (wasDetached) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
            wasDetached = false
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }
}
