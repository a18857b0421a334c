/*
 * Plain-Fragment Hilt base for VelvoRioFragment. On attach it creates a wrapper around the host
 * context and injects the subclass once through VelvoRioComponent. The component manager is built
 * lazily under a lock. The wrapped context backs getContext and the layout inflater, and
 * ViewModels come through Hilt's factory with the default as fallback.
 */
package com.branelor.classsectionmenu;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import app.velvorio.VelvoRioComponent;

/**
 * Hilt base for VelvoRioFragment, extending a plain Fragment. Injection casts this to
 * VelvoRioFragment, so only that class can extend this base.
 */
public abstract class Hilt_VelvoRioFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Assigned once under componentLock. Volatile so the unlocked null check can be trusted by
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    /**
     * Set before injection so only the first attach, through either overload, injects.
     */
    public boolean injected = false;

    @Deprecated
    @java.lang.Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // A wrapper kept from an earlier attach must resolve to this activity. A fragment retained
        // into another activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Runs after super.onAttach, once the fragment has a host for its component.
        if (!injected) {
            injected = true;
            ((VelvoRioComponent) generatedComponent()).injectVelvoRioFragment((VelvoRioFragment) this);
        }
    }

    @java.lang.Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((VelvoRioComponent) generatedComponent()).injectVelvoRioFragment((VelvoRioFragment) this);
        }
    }

    @java.lang.Override
    public final android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        final android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapping this fragment instead of only the host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The repeated null test under the lock prevents a second manager when two
                    // threads race past the first test.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Reference to the hosting activity or wrapper context.
    @Nullable
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When this flag reports the fix disabled, getContext goes on returning the wrapper
            // even after detach.
            hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean hasContextWrapper;

    // Returns the wrapper, or null while detached unless the base context needed wrapping.
    @Override
    @Nullable
    public final android.content.Context getContext() {
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }
        // With a null base context this runs only when hasContextWrapper is true, so the wrapper
        // exists and is left as is.
        initContextWrapper();
        return contextWrapper;
    }

    @java.lang.Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates injectable ViewModels and defers every other type to the default
        // factory from Fragment.
        return DefaultViewModelFactories.getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }
}
