/*
 * Hilt base for SchoolsMenuFragment. On attach it wraps the base context once and, on the first
 * attach, builds the fragment component and casts it to SchoolsMenuGeneratedInjector. getContext
 * hands out the wrapper, and the layout inflater is cloned onto it. The view-model factory is
 * routed through Hilt, and a lock guards lazy component creation.
 */
package com.branelor.app.main.menu.schools;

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

import schoolsmenu.SchoolsMenuGeneratedInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SchoolsMenuFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Built once by initContextWrapper; attach, getContext and the consistency check all read this
     * one instance.
     */
    public FragmentContextWrapper contextWrapper;
    
    @Override
    public final void onAttach(final Activity activity) {
        // Flags the base attach callback as called.
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper from a previous attach points at another activity, this throws
        // IllegalStateException instead of reusing it.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // Either onAttach overload can reach this first; the flag limits the component lookup to
        // one run.
        if (!this.injected) {
            this.injected = true;
            final SchoolsMenuGeneratedInjector injector = (SchoolsMenuGeneratedInjector) this.generatedComponent();
            final SchoolsMenuFragment fragment = (SchoolsMenuFragment) this;
        }
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            final SchoolsMenuGeneratedInjector injector = (SchoolsMenuGeneratedInjector) this.generatedComponent();
            final SchoolsMenuFragment fragment = (SchoolsMenuFragment) this;
        }
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater p2 = super.onGetLayoutInflater(bundle);
        // cloneInContext copies the base inflater onto the wrapped context rather than fetching a
        // fresh inflater from that context.
        return p2.cloneInContext(FragmentComponentManager.createContextWrapper(p2, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // The unlocked check is the fast path, and the locked recheck prevents two managers when
        // first calls race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady is set together with the wrapper, so a true value always comes with a
            // non-null wrapper for getContext to return.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final Context getContext() {
        // Null is returned only when the base context is absent and contextReady is false;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
