/*
 * Joins a BaseFragmentVM fragment to a Hilt component that the casts expect to be a
 * SubmissionHistoryComponent. When attached it wraps the base context once in a
 * FragmentContextWrapper, which getContext then returns and onGetLayoutInflater installs for
 * inflated views. View-model creation goes through a Hilt factory wrapped around the base one.
 * generatedComponent creates the component manager lazily and thread-safely. The injected flag
 * limits the attach-time casts to one pass across both onAttach overloads.
 */
package com.branelor.app.submit_assignment;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import assignments.SubmissionHistoryComponent;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SubmissionHistoryFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Null until the first generatedComponent call; volatile, so the unlocked read in that method
     * is sound.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Once built by inject it is never replaced; both getContext and the attach check rely on it.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Holds Hilt's get-context setting, read once when the wrapper is built; until then it is
     * false.
     */
    public boolean disableGetContextFix;
    /**
     * Becomes true on the first onAttach, whichever overload it is, so the casts below never
     * repeat.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Throws IllegalStateException if this instance was first wrapped over one activity and is
        // now attached to another.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; the casts only check the component and fragment types.
            SubmissionHistoryComponent component = (SubmissionHistoryComponent) generatedComponent();
            SubmissionHistoryFragment fragment = (SubmissionHistoryFragment) this;
        }
    }

    @Override
    public final void onAttach(Context parent) {
        // The Fragment base usually forwards to onAttach(Activity) from here, so the flag test
        // below normally returns at once.
        super.onAttach(parent);
        inject();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the casts only check the component and fragment types.
        SubmissionHistoryComponent component = (SubmissionHistoryComponent) generatedComponent();
        SubmissionHistoryFragment fragment = (SubmissionHistoryFragment) this;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a copy of the fragment's inflater bound to the wrapper, not to
        // the plain base context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the context wrapper once, from the base context of the fragment.
    public final void inject() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before attach, the flag is still false and the base context is null, so null
        // comes back. After detach with the fix disabled, the earlier wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Builds the wrapper if a base context exists but onAttach has not run inject yet.
        inject();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt receives the fragment and the base default factory, and returns the factory that
        // backs this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The outer check keeps later calls lock-free; the inner check makes sure only one manager
        // is built under contention.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
