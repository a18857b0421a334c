/*
 * Hilt base for RemoveMessageFlagBottomSheetDialog, extending the material bottom sheet dialog
 * fragment. On attach it wraps the host context and injects the dialog once through its component,
 * which a lock-guarded manager creates on first request. getContext and the layout inflater expose
 * the wrapped context. ViewModels are created through a Hilt factory that falls back to the
 * default one.
 */
package com.branelor.chat.ui;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.chat.RemoveMessageFlagComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_RemoveMessageFlagBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    /**
     * Set once inside componentLock. The volatile read lets the fast path skip locking safely.
     */
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    /**
     * Ensures only the first attach injects, whichever onAttach overload gets there.
     */
    public boolean injected = false;

    @Deprecated
    @java.lang.Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // A wrapper from a previous attach must belong to this activity. Moving a kept dialog to
        // another activity fails at this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Done after super.onAttach so the dialog already has its host when the component is
        // built.
        if (!injected) {
            injected = true;
            ((RemoveMessageFlagComponent) generatedComponent()).injectRemoveMessageFlagBottomSheetDialog((RemoveMessageFlagBottomSheetDialog) this);
        }
    }

    @java.lang.Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((RemoveMessageFlagComponent) generatedComponent()).injectRemoveMessageFlagBottomSheetDialog((RemoveMessageFlagBottomSheetDialog) this);
        }
    }

    @java.lang.Override
    public final android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        final android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a context wrapping this dialog, so inflated views resolve
        // against it rather than the plain host.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The inner null test keeps two racing threads from each building a manager.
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
            // Stores the get-context fix flag. A disabled fix makes getContext keep returning the
            // wrapper after detach.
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
        // If the base context is null here, hasContextWrapper was true, so the wrapper already
        // exists and this call does nothing.
        initContextWrapper();
        return contextWrapper;
    }

    @java.lang.Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The returned factory creates Hilt-injected ViewModels and delegates other types to the
        // superclass's factory.
        return DefaultViewModelFactories.getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }
}
