package app.util

import androidx.databinding.PropertyChangeRegistry

abstract class ObservableBindingBase: NavigationViewModel(), androidx.databinding.h_2 {

    /**
     * The registry is created only when a callback is first added or removed.
     */
    private val callbackRegistry: androidx.databinding.l_2 by lazy {
        PropertyChangeRegistry()
    }

    override fun b(callback: androidx.databinding.q_2) {
        callbackRegistry.f(callback)
    }

    override fun e(callback: androidx.databinding.q_2) {
        callbackRegistry.a(callback)
    }

}
