/*
 * Adds data-binding Observable support to NavigationViewModel by keeping property-change callbacks
 * in a registry that is created lazily on the first add or remove.
 */
package app.util

import androidx.databinding.PropertyChangeRegistry

abstract class ObservableBindingBase: NavigationViewModel(), androidx.databinding.Observable {

    private val callbackRegistry: PropertyChangeRegistry by lazy {
        PropertyChangeRegistry()
    }

    override fun addOnPropertyChangedCallback(callback: androidx.databinding.Observable.OnPropertyChangedCallback) {
        callbackRegistry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: androidx.databinding.Observable.OnPropertyChangedCallback) {
        callbackRegistry.remove(callback)
    }

}
