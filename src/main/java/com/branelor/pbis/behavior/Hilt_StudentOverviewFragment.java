/*
 * Hilt base class for the student overview fragment that provides its fragment component.
 * onAttach, in either overload, builds the context wrapper once and fetches the injector once, and
 * the Activity overload also refuses reuse under a different activity. getContext returns the
 * wrapper, inflation is cloned onto it, and the default ViewModel factory passes through Hilt's
 * helper. The component manager is built lazily with double-checked locking.
 */
package com.branelor.pbis.behavior;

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

import app.behavior.StudentOverviewFragmentGeneratedInjector;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_StudentOverviewFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Volatile, as generatedComponent reads it outside the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Typed as Hilt's FragmentContextWrapper, so createContextWrapper must return that type or the
     * cast in ensureComponentManager throws.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Set by the first onAttach that runs, so the other overload skips injection.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // A null base context with the flag false, its value until the wrapper is first built,
        // gives null; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    public final void ensureComponentManager() {
        // The guard makes this idempotent: the wrapper and the flag are fixed by the first call.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // No wrapper on a first attach means no comparison; a wrapper from a previous attach must
        // find the same activity.
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            StudentOverviewFragmentGeneratedInjector injector = (StudentOverviewFragmentGeneratedInjector) generatedComponent();
            // Throws ClassCastException unless the concrete class is StudentOverviewFragment.
            StudentOverviewFragment fragment = (StudentOverviewFragment) this;
            // nothing is injected; this only null-checks the injector
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            StudentOverviewFragmentGeneratedInjector injector = (StudentOverviewFragmentGeneratedInjector) generatedComponent();
            StudentOverviewFragment fragment = (StudentOverviewFragment) this;
            // nothing is injected; this only null-checks the injector
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater keeps this one's factories but uses a context wrapped around the
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Replaces the default factory with the one Hilt's helper builds from this fragment and
        // the base factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
