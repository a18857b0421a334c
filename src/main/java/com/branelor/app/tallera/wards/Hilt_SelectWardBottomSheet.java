/*
 * Connects the ward bottom sheet to Hilt. The component manager is built lazily under a lock. One
 * FragmentContextWrapper is created from the base context and returned by getContext and by the
 * cloned inflater. Default view models are created through Hilt's fragment factory. The component
 * lookup in both onAttach overloads is guarded by the injected flag, so it runs only once.
 */
package com.branelor.app.tallera.wards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import wardsmenu.SelectWardBottomSheetInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SelectWardBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {

    /**
     * Null until the first ensureContextWrapper call; after that it is fixed for this instance.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set alongside the wrapper; while it is false, getContext returns null instead of the wrapper
     * once the base context is gone.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so the fast-path null check outside the lock sees a manager that is fully built.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the activity being attached to.
        boolean hasValidContext = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        // An instance that still holds a wrapper for one activity fails this check when it is
        // attached to another.
        Preconditions.checkState(hasValidContext, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component is only cast and null-checked; nothing is injected.
            ((SelectWardBottomSheetInjector) generatedComponent()).getClass();
            ((SelectWardBottomSheet) this).getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Example: with no base context and the flag false the result is null; with the flag true
        // the existing wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component is only cast and null-checked; nothing is injected.
            ((SelectWardBottomSheetInjector) generatedComponent()).getClass();
            ((SelectWardBottomSheet) this).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries this fragment's wrapper, so inflated views get the
        // fragment-scoped context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips locking on later calls; the inner check, inside the lock, keeps
        // two threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Both fields are fixed on the first call; later calls return at once because
            // contextWrapper is no longer null.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the framework's default factory, and the result is the factory used for this
        // bottom sheet's view models.
        ViewModelProvider.Factory super1 = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, super1);
    }
}
