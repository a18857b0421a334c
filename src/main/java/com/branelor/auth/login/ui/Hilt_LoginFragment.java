/*
 * Gives the login fragment an injection component and a context that carries it. Whichever
 * onAttach overload runs first builds one context wrapper around the host context and resolves the
 * component through generatedComponent. generatedComponent creates its FragmentComponentManager
 * lazily under componentLock. getContext and onGetLayoutInflater hand out wrapped contexts, and
 * getDefaultViewModelProviderFactory routes view model creation through the injection factory.
 */
package com.branelor.auth.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.auth.flows.LoginFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LoginFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Built once by ensureContextWrapper and kept across later attaches.
     */
    public ContextWrapper contextWrapper;
    /**
     * True when the get-context fix flag is disabled for the host context; getContext then keeps
     * returning the wrapper after the host context is gone.
     */
    public boolean parentContextHilt;

    public final Object componentLock = new Object();

    /**
     * volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully published.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.contextWrapper;

        // Throws if a wrapper already exists for a different activity. The first attach to
        // activity A passes because the wrapper is null, a re-attach to A passes, and an attach to
        // B fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        // If both onAttach overloads run for one attach, this flag lets only the first one resolve
        // the component.
        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            LoginFragmentInjector injector = (LoginFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();

        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            LoginFragmentInjector injector = (LoginFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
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
            // Uses super.getContext because the overridden getContext calls back into this method
            // and would recurse while the wrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentContextHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // parentContextHilt is only set when a wrapper is built, so the path past this check with
        // a null host context returns the cached wrapper.
        if (super.getContext() == null && !parentContextHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
