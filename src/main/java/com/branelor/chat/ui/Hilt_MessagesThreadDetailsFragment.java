/*
 * Adds an injection component and a component-carrying context to the thread details fragment,
 * built on BaseFragmentVM. Each onAttach builds one FragmentContextWrapper around the host context
 * if none exists and, guarded by the injected flag, resolves the component through
 * generatedComponent. generatedComponent creates its FragmentComponentManager lazily under
 * componentLock. getContext returns the cached wrapper. Inflaters and the view model factory are
 * wrapped so views and view models reach the same component.
 */
package com.branelor.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponent;

import app.chat.MessagesThreadDetailsFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

/**
 * Declares GeneratedComponentManager with an Object type argument, matching the Object returned by
 * generatedComponent.
 */
public abstract class Hilt_MessagesThreadDetailsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public FragmentContextWrapper contextWrapper;
    public boolean parentContextHilt;

    public final Object componentLock = new Object();

    public volatile FragmentComponentManager componentManager;

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Starts true, so a first attach, with no wrapper yet, always passes the check below.
        boolean sameActivity = true;
        super.onAttach(activity);

        FragmentContextWrapper contextWrapper = this.contextWrapper;

        // Cleared only when a wrapper exists and unwraps to another activity; re-attaching to the
        // same activity keeps it true.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        // Throws when sameActivity is false, so a fragment cannot be moved to a second activity
        // while holding the first one's wrapper.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        // Set before resolving, so a later onAttach on either overload skips resolution.
        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            MessagesThreadDetailsFragmentInjector injector = (MessagesThreadDetailsFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();

        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            MessagesThreadDetailsFragmentInjector injector = (MessagesThreadDetailsFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Each call wraps the given inflater afresh; the cached wrapper is not reused.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check keeps racing threads from building two.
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
            // Reads the host context through super, because the overridden getContext re-enters
            // this method.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentContextHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag unset this yields null; with the flag set, the wrapper
        // built earlier is returned.
        if (super.getContext() == null && !parentContextHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is handed in as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
