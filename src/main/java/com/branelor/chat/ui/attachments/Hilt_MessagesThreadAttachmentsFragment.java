/*
 * Hilt base for MessagesThreadAttachmentsFragment, built on BaseFragmentVM. When attached it
 * creates a wrapper over the host context and injects the subclass once through the fragment
 * component. That component comes from a manager built lazily under a lock. Layout inflation and
 * getContext both use the wrapped context, and ViewModels are made through Hilt's factory over the
 * default.
 */
package com.branelor.chat.ui.attachments;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.chat.attachments.MessagesThreadAttachmentsComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MessagesThreadAttachmentsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    /**
     * Volatile and written only under the lock, so the lock-free read in generatedComponent sees a
     * complete manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    /**
     * Marked true before injection so a later attach through either overload skips it.
     */
    public boolean injected = false;

    @Deprecated
    @java.lang.Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must map to the attaching activity. Attaching the same
        // fragment to a new activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Follows super.onAttach, so the component is built only after the fragment has a host.
        if (!injected) {
            injected = true;
            ((MessagesThreadAttachmentsComponent) generatedComponent()).injectMessagesThreadAttachmentsFragment((MessagesThreadAttachmentsFragment) this);
        }
    }

    @java.lang.Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((MessagesThreadAttachmentsComponent) generatedComponent()).injectMessagesThreadAttachmentsFragment((MessagesThreadAttachmentsFragment) this);
        }
    }

    @java.lang.Override
    public final android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        final android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a context that wraps this fragment, so inflated views can reach
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Rechecking inside the lock means only one of several racing threads creates
                    // the manager.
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
            // Stores whether the get-context fix is disabled. If so, getContext keeps returning
            // the wrapper after super.getContext() turns null.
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
        // Reached with a null base context only if hasContextWrapper is true, which is set only
        // together with the wrapper.
        initContextWrapper();
        return contextWrapper;
    }

    @java.lang.Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels Hilt can inject are built by its factory, and others go to the superclass's
        // default factory.
        return DefaultViewModelFactories.getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }
}
