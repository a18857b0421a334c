/*
 * Connects the class bottom sheet to Hilt. It creates a FragmentComponentManager on first use,
 * with double-checked locking. It wraps the fragment's context once in a FragmentContextWrapper,
 * and both getContext and the cloned layout inflater use that wrapper. It also sends default
 * ViewModel creation through Hilt's fragment factory. Both onAttach overloads share the injected
 * flag, so the component lookup runs at most once per instance.
 */
package com.branelor.app.tallera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import app.tallera.lambdas.SelectClassBottomSheetInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SelectClassBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {

    /**
     * Stays null until ensureContextWrapper first runs, and is never replaced afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Read once, when the wrapper is created; it decides whether getContext returns null after the
     * fragment loses its base context.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the activity being attached to.
        boolean hasValidContext = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        // If the fragment attaches to a different activity while it still holds its old wrapper,
        // checkState fails rather than keep a context from the previous activity.
        Preconditions.checkState(hasValidContext, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component is only cast and null-checked; nothing is injected.
            ((SelectClassBottomSheetInjector) generatedComponent()).getClass();
            ((SelectClassBottomSheet) this).getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Example: once super.getContext() is null, the method returns null while the flag is
        // false; if the flag is true, it returns the old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component is only cast and null-checked; nothing is injected.
            ((SelectClassBottomSheetInjector) generatedComponent()).getClass();
            ((SelectClassBottomSheet) this).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this fragment's inflater get a context wrapper tied to this
        // fragment, not the plain host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids taking the lock once the manager exists; the second, inside the
        // lock, stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper and the flag are set together, only while contextWrapper is null, so
            // neither changes after the first call.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory super1 = super.getDefaultViewModelProviderFactory();
        // The framework's default factory is passed to Hilt, and the factory Hilt returns is the
        // one used for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super1);
    }
}
