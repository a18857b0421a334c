/*
 * Hilt base class tying the behavior fragment to a fragment component. Attaching builds a context
 * wrapper once, checks that a later attach comes from the same activity, and fetches the injector
 * only on the first attach. getContext hands out the wrapper, the layout inflater is cloned onto
 * it, and the default ViewModel factory is replaced by Hilt's wrapped one. The component manager
 * is made on first use under componentManagerLock.
 */
package com.branelor.pbis.behavior;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import app.behavior.BehaviorFragmentGeneratedInjector;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_BehaviorFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Volatile so a manager assigned inside the lock is seen complete by threads that skip the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Both onAttach overloads test and set this, so injection happens in whichever runs first.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null while there is no base context, unless disableGetContextFix, read when the
        // wrapper is built, is true.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    public final void ensureComponentManager() {
        // Only the first call builds the wrapper and reads the flag; afterwards the same wrapper
        // is kept across attaches.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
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
        // Starts true, so a fragment with no wrapper yet passes the check on its first attach.
        boolean sameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            BehaviorFragmentGeneratedInjector injector = (BehaviorFragmentGeneratedInjector) generatedComponent();
            // Throws ClassCastException unless the concrete class is BehaviorFragment.
            BehaviorFragment fragment = (BehaviorFragment) this;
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
            BehaviorFragmentGeneratedInjector injector = (BehaviorFragmentGeneratedInjector) generatedComponent();
            BehaviorFragment fragment = (BehaviorFragment) this;
            // nothing is injected; this only null-checks the injector
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone keeps this inflater's settings but inflates with a context wrapped around the
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's helper receives this fragment and the base default factory; its result is the
        // factory used for default ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
