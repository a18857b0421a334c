/*
 * Hilt base for MessagesThreadFragment, built on BaseFragmentVM. On attach it wraps the host
 * context, lazily builds the fragment component and sets the subclass's mediaHelper once. The
 * inflater and getContext both hand out contexts wrapped around this fragment. ViewModel creation
 * goes through a Hilt factory, with the base factory behind it.
 */
package com.branelor.chat.ui;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.MediaHelper;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.injection.AppInjectionComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.chat.MessagesThreadFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MessagesThreadFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    /**
     * Created at most once under componentLock. Volatile so that a thread reading it without the
     * lock sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    /**
     * Set before the field is filled so that repeated attaches, or both onAttach overloads
     * running, inject only once.
     */
    public boolean injected = false;

    @Deprecated
    @java.lang.Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must resolve to this same activity. A fragment
        // kept across a change of activity fails this check instead of reusing a stale component.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Runs after super.onAttach, once the fragment has a host for the component to be built
        // from.
        injectIfNeeded();
    }

    @java.lang.Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @java.lang.Override
    public final android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        final android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context that wraps this fragment rather than the
        // bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating a manager.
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
            // Records the get-context fix flag. When that flag reports disabled, getContext keeps
            // returning the wrapper even after super.getContext() becomes null.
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
        // With a null base context this line is reached only when hasContextWrapper is true, which
        // is set only alongside the wrapper, so the call then does nothing.
        initContextWrapper();
        return contextWrapper;
    }

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // The component is cast to the injector type and then to AppInjectionComponent to
            // reach the singleton provider. The cast of this to MessagesThreadFragment means only
            // that class may extend this base.
            MessagesThreadFragmentInjector component = (MessagesThreadFragmentInjector) generatedComponent();
            ((MessagesThreadFragment) this).mediaHelper = (MediaHelper) ((AppInjectionComponent) component).singletonComponent.mediaHelperProvider.get();
        }
    }

    @java.lang.Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the ViewModels it can inject and passes every other request to the
        // base class's default factory.
        return DefaultViewModelFactories.getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }
}
