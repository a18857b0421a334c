/*
 * Hilt base for ClassInfoFragment that supplies a dependency-injection component, a wrapped
 * context and a Hilt-aware ViewModel factory on top of BaseFragmentVM. Either onAttach overload
 * builds the context wrapper and then fetches the component, guarded by the injected flag, so
 * whichever overload runs second does no repeat work. getContext, ensureContextWrapper and the
 * Activity overload of onAttach all rely on the one stored wrapper. generatedComponent creates the
 * component manager lazily under componentLock.
 */
package com.branelor.rooms.class_info.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import classinfo.ClassInfoFragmentInjector;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ClassInfoFragment<LayoutBinding extends ViewDataBinding>
    extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean useActivityContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The first attach passes because the wrapper is still null, and a reattach passes only if
        // the wrapper's activity is the one now given; a retained fragment moved to a new activity
        // fails here instead of keeping a wrapper bound to the old one.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ClassInfoFragmentInjector injector = (ClassInfoFragmentInjector) generatedComponent();
            ClassInfoFragment fragment = (ClassInfoFragment) this;
            // The injector sets nothing here; only its presence is checked.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ClassInfoFragmentInjector injector = (ClassInfoFragmentInjector) generatedComponent();
            ClassInfoFragment fragment = (ClassInfoFragment) this;
            // The injector sets nothing here; only its presence is checked.
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a context wrapped for this fragment
        // instead of the plain inflater context.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null test inside it stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Built once per instance and reused on later attaches, which is why
            // onAttach(Activity) compares this wrapper's activity against the new one.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach super.getContext() is null, so this returns null unless useActivityContext
        // was set earlier; otherwise the wrapper is returned in place of the raw context.
        if (super.getContext() == null && !useActivityContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory is handed to Hilt as the fallback, so ViewModels that
        // Hilt does not provide are still created by it.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }
}
