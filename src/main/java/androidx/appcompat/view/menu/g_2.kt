package androidx.appcompat.view.menu

import android.view.View
import androidx.lifecycle.Lifecycle
import app.util.BindingLifecycleHolder

/**
 * The app's attach listener by [kind], under the name its caller uses (not an AppCompat class):
 * kind 2 starts a [BindingLifecycleHolder]'s lifecycle while its view is attached, so that its
 * binding's observers run only then, and stops it when the view leaves the window.
 */
class g_2(private val kind: Int, private val target: Any) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        if (kind == 2) (target as BindingLifecycleHolder).apply {
            attached = true
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        if (kind == 2) (target as BindingLifecycleHolder).apply {
            attached = false
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }
}
