/*
 * Hilt base for StreamsFragment that adds a dependency-injection component, a context wrapper and
 * a Hilt-aware ViewModel factory to BaseFragmentVM. On attach, either overload creates the wrapper
 * first and then, only while injected is false, fetches the component and sets the flag, so the
 * second overload to run skips that step. The same stored wrapper backs getContext and the
 * activity check in onAttach(Activity). generatedComponent builds the component manager lazily
 * under componentLock.
 */
package com.branelor.rooms.streams.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import streams.StreamsFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_StreamsFragment<LayoutBinding extends ViewDataBinding>
    extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean useActivityContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes on the first attach, when no wrapper exists yet, or when the wrapper's activity
        // equals the one passed in; a fragment kept across activities fails here with the
        // retained-fragment message.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            StreamsFragmentInjector injector = (StreamsFragmentInjector) generatedComponent();
            StreamsFragment fragment = (StreamsFragment) this;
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
            StreamsFragmentInjector injector = (StreamsFragmentInjector) generatedComponent();
            StreamsFragment fragment = (StreamsFragment) this;
            // The injector sets nothing here; only its presence is checked.
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context makes views inflated for this fragment see
        // that wrapper rather than the base context.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once the manager exists, and the repeated test under
        // the lock ensures only one manager is created when threads race.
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
            // Runs only while contextWrapper is null, so the wrapper and the flag are both fixed
            // by the first call that reaches here.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no host context, unless useActivityContext is set;
        // otherwise it returns the wrapper rather than the raw context.
        if (super.getContext() == null && !useActivityContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's own default factory, which Hilt uses for any ViewModel it does not
        // construct itself.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }
}
