/*
 * Provides a base fragment that wires Hilt injection into a data-binding fragment. On attach it
 * builds a context wrapper tied to this fragment, which getContext and the layout inflater then
 * hand out. It also marks the fragment as injected, so that later attaches skip that step. The
 * component manager is created lazily under double-checked locking. The default ViewModel factory
 * is routed through Hilt's fragment factory.
 */
package com.branelor.classwork.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import classworkgen.ClassworkListFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_ClassworkListFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Being volatile, together with componentManagerLock, lets generatedComponent create the
     * manager only once even when it is called from several threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards the injection block so that it runs at most once per instance, even when both
     * onAttach overloads fire.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a later attach arrives with an activity other than the one the wrapper was
        // built for; the first attach passes because the wrapper is still null at that point.
        Preconditions.checkArgument(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!injected) {
            injected = true;
            ClassworkListFragmentInjector injector = (ClassworkListFragmentInjector) generatedComponent();
            ClassworkListFragment fragment = (ClassworkListFragment) this;
            // the component is only null-checked
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!injected) {
            injected = true;
            ClassworkListFragmentInjector injector = (ClassworkListFragmentInjector) generatedComponent();
            ClassworkListFragment fragment = (ClassworkListFragment) this;
            // the component is only null-checked
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the wrapped context makes views inflated through it see that
        // wrapper instead of the host's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The check runs twice: the outer read skips the lock once the manager is set, and the
        // inner read stops a thread that waited on the lock from replacing the manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void inject() {
        // Only the first call builds the wrapper and reads the flag, so the wrapper stays bound to
        // the context present at that call.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When the fragment has no base context and the fix is not disabled, null is returned at
        // once and inject is not reached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        inject();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory from super is passed into Hilt's fragment factory
        // rather than being dropped.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
