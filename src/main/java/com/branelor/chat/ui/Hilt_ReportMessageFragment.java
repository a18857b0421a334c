/*
 * Hilt base for ReportMessageFragment on BaseFragmentVM. Each attach path sets up a context
 * wrapper, then injects the subclass once through a fragment component. The component's manager is
 * created lazily with double-checked locking. The wrapped context is also what getContext returns
 * and what inflated views see, and a Hilt factory fronts the default ViewModel factory.
 */
package com.branelor.chat.ui;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.chat.ReportMessageComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ReportMessageFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements dagger.hilt.internal.GeneratedComponentManager<java.lang.Object> {
    /**
     * Only generatedComponent assigns this, under componentLock. Volatile makes the assignment
     * visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final java.lang.Object componentLock = new java.lang.Object();
    /**
     * Set before injecting so a repeated attach never injects twice.
     */
    public boolean injected = false;

    @Deprecated
    @java.lang.Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Any earlier wrapper must resolve to the activity now attaching. A retained fragment
        // reattached elsewhere fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Comes after super.onAttach so a host exists when the component is first needed.
        if (!injected) {
            injected = true;
            ((ReportMessageComponent) generatedComponent()).injectReportMessageFragment((ReportMessageFragment) this);
        }
    }

    @java.lang.Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ReportMessageComponent) generatedComponent()).injectReportMessageFragment((ReportMessageFragment) this);
        }
    }

    @java.lang.Override
    public final android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        final android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment receive a context wrapping it, not just the bare host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // A second check under the lock covers a thread that created the manager while
                // this one waited.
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
            // This flag later lets getContext return the wrapper after the base context is gone,
            // when the fix reports disabled.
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
        // A null base context gets this far only when hasContextWrapper is true. That flag is set
        // together with the wrapper, so nothing is rebuilt.
        initContextWrapper();
        return contextWrapper;
    }

    @java.lang.Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves injectable ViewModels and hands the rest to the default factory
        // from the superclass.
        return DefaultViewModelFactories.getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }
}
