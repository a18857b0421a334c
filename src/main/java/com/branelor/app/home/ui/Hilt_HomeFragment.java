/*
 * Hilt base for HomeFragment. It wraps the fragment's context on attach and lazily builds a
 * fragment component. It then asks that component to fill HomeFragment's fields through
 * injectHomeFragment. Lookups through getContext and the layout inflater go through the same
 * wrapper, and view models come from a factory that Hilt wraps.
 */
package com.branelor.app.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import homefeed.HomeGeneratedInjector;

public abstract class Hilt_HomeFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Declared as a plain ContextWrapper, so the value from createContextWrapper is stored without
     * a cast.
     */
    public ContextWrapper contextWrapper;
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // An earlier wrapper must belong to this same activity; otherwise attach fails with
        // IllegalStateException instead of keeping a context from another activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // Runs after initContextWrapper, so the context is wrapped before the component is
        // requested.
        this.inject();
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater p2 = super.onGetLayoutInflater(bundle);
        // Builds the inflater from a wrapper around the base inflater's context, so views inflated
        // for this fragment see the Hilt-aware context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(p2, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists. The check under componentLock
        // keeps concurrent first calls from building two managers.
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
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady becomes true only when the get-context fix is reported disabled, and
            // only at the moment the wrapper is created.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final Context getContext() {
        // If the fragment has no base context and contextReady is false, the result is null,
        // matching an unattached fragment.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }
    
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Resolves the fragment's dependencies from its component.
            final HomeGeneratedInjector injector = (HomeGeneratedInjector) this.generatedComponent();
            // Succeeds only when this instance is a HomeFragment; any other subclass would fail
            // here with ClassCastException.
            final HomeFragment fragment = (HomeFragment) this;
            // The component sets the fragment's injected fields.
            injector.injectHomeFragment(fragment);
        }
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so that view models declared for Hilt can be
        // created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
