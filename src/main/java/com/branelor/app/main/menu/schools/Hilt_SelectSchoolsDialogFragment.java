/*
 * Hilt base for SelectSchoolsDialogFragment, extending DialogFragment directly. Each attach wraps
 * the base context once, and the first attach builds the fragment component and casts it to
 * SelectSchoolsGeneratedInjector. getContext returns that wrapper, dialog layouts inflate through
 * a clone of the base inflater on it, and view models come from a Hilt-wrapped factory.
 */
package com.branelor.app.main.menu.schools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import schoolsmenu.SelectSchoolsGeneratedInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SelectSchoolsDialogFragment extends DialogFragment implements GeneratedComponentManager {
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Holds the single wrapper created by initContextWrapper and compared against the activity on
     * later attaches.
     */
    public FragmentContextWrapper contextWrapper;
    
    @Override
    public final void onAttach(final Activity activity) {
        // Flags the base attach callback as called.
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The check passes on a first attach (no wrapper yet) or a repeat attach to the same
        // activity; anything else throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // The first attach builds the component; the flag makes every later attach skip this
        // lookup.
        if (!this.injected) {
            this.injected = true;
            final SelectSchoolsGeneratedInjector injector = (SelectSchoolsGeneratedInjector) this.generatedComponent();
            final SelectSchoolsDialogFragment fragment = (SelectSchoolsDialogFragment) this;
        }
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // Mirrors the Activity overload, so whichever overload runs first does the lookup and the
        // other skips it.
        if (!this.injected) {
            this.injected = true;
            final SelectSchoolsGeneratedInjector injector = (SelectSchoolsGeneratedInjector) this.generatedComponent();
            final SelectSchoolsDialogFragment fragment = (SelectSchoolsDialogFragment) this;
        }
    }
    
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater p2 = super.onGetLayoutInflater(bundle);
        // The clone points at the wrapped context, so views inflated for the dialog get the
        // Hilt-aware context.
        return p2.cloneInContext(FragmentComponentManager.createContextWrapper(p2, this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Lazy, double-checked creation: the lock is taken only while no manager exists.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    @Override
    public final Context getContext() {
        // Returns null when there is no base context and contextReady is false; in all other cases
        // the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }
    
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // createContextWrapper wraps the base Fragment context, reached through super so this
            // override is not called again.
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the dialog's default factory for view-model creation.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
