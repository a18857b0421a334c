/*
 * Hilt base class that attaches the staff fragment to a fragment component. On attach it checks
 * that the fragment is not reused with another activity, builds a context wrapper once and obtains
 * the injector at most once. getContext and the layout inflater hand out that wrapper, and the
 * default ViewModel factory goes through Hilt's helper. The wrapper and the lazily created
 * component manager are each made once per instance and then reused.
 */
package com.branelor.media.staff.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import staffmodule.StaffFragmentGeneratedInjector;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_StaffFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Guards injection, as both onAttach overloads may run for one attach.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // A null base context, before attach for instance, gives null while the flag is false, as
        // it is until the wrapper is first built; with the flag true the wrapper is returned
        // anyway.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    public final void ensureComponentManager() {
        // Built once and never rebuilt here, so the wrapper holds the first attach's context,
        // which onAttach(Activity) compares against.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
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
        // On the first attach there is no wrapper and the check passes; later, the wrapper's
        // activity must be the one passed in, or checkState fails.
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            StaffFragmentGeneratedInjector injector = (StaffFragmentGeneratedInjector) generatedComponent();
            // Throws ClassCastException unless the concrete class is StaffFragment.
            StaffFragment fragment = (StaffFragment) this;
            // nothing is injected; this only null-checks the injector
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            StaffFragmentGeneratedInjector injector = (StaffFragmentGeneratedInjector) generatedComponent();
            StaffFragment fragment = (StaffFragment) this;
            // nothing is injected; this only null-checks the injector
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around this fragment instead of the plain host
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
