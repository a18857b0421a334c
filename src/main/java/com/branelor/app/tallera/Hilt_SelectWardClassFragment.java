/*
 * Connects a plain Fragment to Hilt. The manager is created lazily under componentManagerLock. The
 * fragment's context is wrapped once, and getContext and the cloned inflater hand out that
 * wrapper. The default ViewModel factory is routed through Hilt. The injected flag makes the
 * component lookup happen only on the first onAttach, whichever overload runs first.
 */
package com.branelor.app.tallera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import app.tallera.lambdas.SelectWardClassFragmentInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SelectWardClassFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Volatile because generatedComponent reads it without the lock before falling back to the
     * synchronized creation.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Created on the first ensureContextWrapper call and kept for the life of the instance.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Captured together with the wrapper; while false, getContext returns null whenever the
     * underlying context is null.
     */
    public boolean disableGetContextFix;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the activity being attached to.
        boolean hasValidContext = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        // Reattaching to another activity while an old wrapper is still held fails here, not later
        // with a context from the wrong activity.
        Preconditions.checkState(hasValidContext, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component is only cast and null-checked; nothing is injected.
            ((SelectWardClassFragmentInjector) generatedComponent()).getClass();
            ((SelectWardClassFragment) this).getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach the base context is null, so the method returns null unless the
        // flag was true, in which case the stale wrapper comes back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component is only cast and null-checked; nothing is injected.
            ((SelectWardClassFragmentInjector) generatedComponent()).getClass();
            ((SelectWardClassFragment) this).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the fragment wrapper gives inflated views this fragment's
        // context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first callers take the lock, and the inner check keeps
        // creation to a single manager.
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
            // The wrapper and the flag come from the same base context and are set only while
            // contextWrapper is null.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed to Hilt, which returns the factory used for
        // this fragment's view models.
        ViewModelProvider.Factory super1 = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, super1);
    }
}
