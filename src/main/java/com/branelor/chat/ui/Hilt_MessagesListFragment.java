/*
 * Adds an injection component and a component-carrying context to the messages list fragment, on
 * top of BaseFragmentVM. Attaching builds one FragmentContextWrapper around the host context and
 * resolves the component once. The component comes from a FragmentComponentManager created lazily
 * under componentLock. The cached wrapper is what getContext returns. Inflaters and the view model
 * factory are wrapped so inflated views and view models reach the same component.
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

import dagger.hilt.internal.GeneratedComponentManager;

import app.chat.MessagesListFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

/**
 * LayoutBinding passes unchanged to BaseFragmentVM; this class adds only the component and context
 * wiring.
 */
public abstract class Hilt_MessagesListFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {

    /**
     * Held as FragmentContextWrapper, the type createContextWrapper's result is cast to in
     * ensureContextWrapper.
     */
    public FragmentContextWrapper contextWrapper;
    public boolean parentContextHilt;

    public final Object componentLock = new Object();

    /**
     * Lazily created; volatile so the double-checked read in generatedComponent is sound.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        FragmentContextWrapper contextWrapper = this.contextWrapper;

        // Example: attached to activity A, then re-attached to A, passes; a later attach to
        // activity B throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        // Guards against resolving twice when both onAttach overloads run.
        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            MessagesListFragmentInjector injector = (MessagesListFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();

        if (!injected) {
            injected = true;

            // Only resolves the component; nothing is injected here.
            MessagesListFragmentInjector injector = (MessagesListFragmentInjector) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // A new wrapper is made per call around the inflater, separate from the cached one.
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
            // super.getContext is used because the overridden getContext would call back here and
            // recurse while the field is null.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentContextHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when unattached, unless the get-context fix is disabled, in which case the
        // wrapper built earlier is returned.
        if (super.getContext() == null && !parentContextHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the superclass chain is passed as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
