/*
 * Hilt base class for the staff detail bottom sheet dialog, with the same wrapped context, lazily
 * built component and reattach check as the fragment bases. Both onAttach overloads end in
 * injectIfNeeded. It runs once per instance and stores the staff detail dependency from the
 * singleton component on the concrete sheet.
 */
package com.branelor.media.staff.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.FragmentComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dependencies.StaffDetailDependency;

import staffdetailinjection.StaffDetailBottomSheetGeneratedInjector;

public abstract class Hilt_StaffDetailBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null while the base context is null and the flag is false; the flag is only read when
        // the wrapper is first built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // The second null check under the lock stops two threads that both saw null from
            // creating two managers.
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
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // Once a wrapper exists, a later attach to a different activity fails the checkState
        // below.
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around this sheet rather than the plain host
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void injectIfNeeded() {
        // The flag is set before the lookup, so whichever onAttach overload runs second skips
        // injection.
        if (!this.injected) {
            this.injected = true;
            // The component must be a FragmentComponentImpl and the concrete class
            // StaffDetailBottomSheet, or the casts throw ClassCastException. The value comes from
            // the singleton component's provider, not from the fragment component itself.
            StaffDetailBottomSheetGeneratedInjector injector = (StaffDetailBottomSheetGeneratedInjector) generatedComponent();
            ((StaffDetailBottomSheet) this).staffDetailDependency = (StaffDetailDependency) ((FragmentComponentImpl) injector).singletonComponent.getStaffDetailDependencyProvider().get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base default factory is passed with this sheet to Hilt's helper, whose result
        // replaces it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
