package com.branelor.app.home.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import injection.FragmentComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import posts.PostsPresenter;

import homefeed.HomeGeneratedInjector;

/**
 * Base for the home fragment: builds its Hilt component lazily, wraps the host context and injects
 * once per instance.
 */
public abstract class Hilt_HomeFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public boolean contextReady;
    /**
     * Volatile so a manager set under the lock is seen fully built by other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before resolving, so the later of the two attach paths skips injection.
     */
    public boolean injected = false;
    public FragmentContextWrapper contextWrapper;
    
    @Override
    public final void I(final Activity activity) {
        // Flags the base attach callback as called.
        e0_3 = true;
        final FragmentContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper must come from this same activity; reattaching to another one fails
        // this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }
    
    @Override
    public final void J(final Context context) {
        super.J(context);
        this.initContextWrapper();
        this.inject();
    }
    
    @Override
    public final LayoutInflater P(final Bundle bundle) {
        final LayoutInflater p2 = super.P(bundle);
        // Inflation goes through a wrapper bound to this fragment, not the plain base context.
        return p2.cloneInContext(new FragmentContextWrapper(p2, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the manager is created at most once.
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
        // Made once; the first wrapper and readiness flag stay even if the base context later
        // changes.
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.s(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
        }
    }
    
    @Override
    public final Context s() {
        // Null only when the base context is null and was never ready; otherwise the wrapper comes
        // back.
        if (super.s() == null && !this.contextReady) {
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
            final HomeFragment fragment = (HomeFragment) this;
            // Throws ClassCastException unless the component is also a FragmentComponentImpl.
            final PostsPresenter postsPresenter = (PostsPresenter) ((FragmentComponentImpl) injector).activityComponent.postsPresenterProvider.get();
        }
    }
    
    @Override
    public final ViewModelProvider.Factory h() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.h());
    }
}
