/*
 * Hilt base for CombinedFeedFragment. On attach it wraps the fragment's context, builds the
 * fragment component once, and reads a PostsPresenter and a CombinedFeedDependency from that
 * component's providers. getContext and onGetLayoutInflater both hand out the wrapped context, and
 * the default view-model factory is routed through Hilt. The injected flag and the null checks
 * keep each setup step to one run per instance.
 */
package com.branelor.app.home.combined.ui;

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

import combinedfeed.CombinedFeedGeneratedInjector;

import feed.CombinedFeedDependency;

public abstract class Hilt_CombinedFeedFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Set only inside initContextWrapper, from Hilt's get-context-fix flag. When it is true,
     * getContext keeps returning the stored wrapper after the base context is gone.
     */
    public boolean contextReady;
    /**
     * Volatile so that a manager assigned under componentLock is seen fully built by threads that
     * read it without taking the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject so the component lookups run once per instance, even if both onAttach
     * overloads fire for one attach.
     */
    public boolean injected = false;
    public FragmentContextWrapper contextWrapper;
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException if an earlier attach left a wrapper tied to a different
        // activity. A reused instance therefore cannot carry an old activity's context into a new
        // one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater p2 = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(p2, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked creation. The unlocked read skips the lock once a manager exists, and the
        // second check stops two threads from each creating one.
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
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final Context getContext() {
        // With no base context and the flag false, this returns null like a detached fragment,
        // rather than creating a wrapper around a null context.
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
            final CombinedFeedGeneratedInjector injector = (CombinedFeedGeneratedInjector) this.generatedComponent();
            final CombinedFeedFragment fragment = (CombinedFeedFragment) this;
            // The cast exposes the activity-level and singleton-level components that own the two
            // providers read below.
            final FragmentComponentImpl component = (FragmentComponentImpl) injector;
            final PostsPresenter postsPresenter = (PostsPresenter) component.activityComponent.postsPresenterProvider.get();
            final CombinedFeedDependency feedDependency = (CombinedFeedDependency) component.singletonComponent.combinedFeedDependencyProvider.get();
        }
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt can construct view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
