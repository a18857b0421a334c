/*
 * Hilt base for MessagesThreadMembersFragment on BaseFragmentVM. Attaching creates a wrapper
 * around the host context and asks the fragment component to inject the subclass a single time.
 * The component manager is made lazily under a lock and shared by both attach overloads. Inflated
 * views and getContext see the wrapped context, and ViewModels come from a Hilt factory over the
 * default one.
 */
package com.branelor.chat.ui;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.chat.MessagesThreadMembersFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MessagesThreadMembersFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    /**
     * Volatile, and assigned only inside the lock in generatedComponent, so an unlocked reader
     * never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    /**
     * Flipped before injecting, so a second onAttach call skips injection.
     */
    public boolean injected = false;

    @Deprecated
    @java.lang.Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must point at the activity now attaching. Reattaching to a different
        // activity fails rather than keep the old component.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Injection follows super.onAttach, so the fragment has a host when the component is first
        // requested.
        if (!injected) {
            injected = true;
            ((MessagesThreadMembersFragmentInjector) generatedComponent()).injectMessagesThreadMembersFragment((MessagesThreadMembersFragment) this);
        }
    }

    @java.lang.Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((MessagesThreadMembersFragmentInjector) generatedComponent()).injectMessagesThreadMembersFragment((MessagesThreadMembersFragment) this);
        }
    }

    @java.lang.Override
    public final android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        final android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a context tied to this fragment, so views inflated here can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock, because another thread may have created the manager
                // between the first check and acquiring the lock.
                if (componentManager == null) {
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
            // The flag chosen here decides whether getContext still returns the wrapper once the
            // base context is gone.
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
        // When the base context is null, this point is reached only if hasContextWrapper is true,
        // and that implies the wrapper already exists.
        initContextWrapper();
        return contextWrapper;
    }

    @java.lang.Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Requests Hilt can satisfy get injected ViewModels, and the rest fall through to the
        // superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }
}
