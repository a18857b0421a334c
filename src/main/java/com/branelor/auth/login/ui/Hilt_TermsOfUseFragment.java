/*
 * Gives the terms-of-use fragment an injection component and a context that carries it. Attaching
 * builds one wrapper around the host context and, guarded by the injected flag, resolves the
 * component once. The component comes from a FragmentComponentManager created lazily with
 * double-checked locking. The wrapper is what getContext returns, layout inflaters get a fresh
 * wrapper on each call, and the view model factory is wrapped around the fragment's default one.
 */
package com.branelor.auth.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.auth.flows.TermsOfUseFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_TermsOfUseFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Cached host-context wrapper; once set it is never rebuilt, so later attaches reuse it.
     */
    public ContextWrapper contextWrapper;
    public boolean parentContextHilt;

    public final Object componentLock = new Object();

    /**
     * Written at most once, inside the lock; volatile makes that write visible to the unlocked
     * check.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.contextWrapper;

        // A re-attach passes only if the cached wrapper unwraps to this same activity, and a first
        // attach always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        // Set before resolving so that a second onAttach call does not resolve the component
        // again.
        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            TermsOfUseFragmentInjector injector = (TermsOfUseFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();

        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            TermsOfUseFragmentInjector injector = (TermsOfUseFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Wraps this inflater's context rather than reusing the cached wrapper, so inflated views
        // can find this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips locking once the manager exists; the inner check stops two racing
        // threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Reads the host context through super to avoid re-entering the overridden getContext.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentContextHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the host context is null and, with the flag unset, callers get null
        // instead of a wrapper around nothing.
        if (super.getContext() == null && !parentContextHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed in as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
