/*
 * Hilt base for LiveFeedFragment. Both onAttach overloads wrap the base context once and, on the
 * first attach, build the fragment component and cast it to LiveFeedGeneratedInjector inline.
 * getContext and onGetLayoutInflater expose the wrapped context, and view models are obtained
 * through a Hilt-wrapped factory. Component creation is lazy and guarded by a lock.
 */
package com.branelor.app.live_feed.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import livefeed.LiveFeedGeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_LiveFeedFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Created on the first initContextWrapper call and kept afterwards, so later attaches and
     * getContext calls reuse the same wrapper.
     */
    public FragmentContextWrapper contextWrapper;
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Rejects a second attach to a different activity with IllegalStateException, checked
        // before the wrapper is reused.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // The first attach through either overload runs this block; the flag makes later attaches
        // skip the component lookup.
        if (!this.injected) {
            this.injected = true;
            // On its first call, generatedComponent creates the manager, so this line is where the
            // fragment component first comes into existence.
            final LiveFeedGeneratedInjector injector = (LiveFeedGeneratedInjector) this.generatedComponent();
            final LiveFeedFragment fragment = (LiveFeedFragment) this;
        }
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // Same guard as the Activity overload, so running both overloads for one attach still
        // performs the lookup only once.
        if (!this.injected) {
            this.injected = true;
            final LiveFeedGeneratedInjector injector = (LiveFeedGeneratedInjector) this.generatedComponent();
            final LiveFeedFragment fragment = (LiveFeedFragment) this;
        }
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater p2 = super.onGetLayoutInflater(bundle);
        // Views inflated through the returned inflater get a context wrapped around the base
        // inflater's context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(p2, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock; the volatile field lets the fast path skip the
        // lock after creation.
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
            // Reads the get-context-fix flag once, when the wrapper is first built; a true value
            // lets getContext return the wrapper even without a base context.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final Context getContext() {
        // Returns null only when the base context is missing and contextReady is false.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view-model creation through Hilt, with the default factory passed in as the base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
