/*
 * Hilt base class connecting the student notes fragment to a fragment component. Each attach
 * checks the activity against the cached context wrapper, creates that wrapper the first time, and
 * gets the injector once per instance through the lazily built component. getContext and the
 * cloned layout inflater both use the wrapper, so code in the fragment sees it instead of the bare
 * host context.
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

import app.behavior.StudentNotesFragmentGeneratedInjector;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_StudentNotesFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Written once under componentManagerLock; volatile makes the lock-free read in
     * generatedComponent see the finished object.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Null until the first ensureComponentManager call, then fixed for the life of the instance.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Keeps injection to one time even when both onAttach overloads are called for one attach.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Example: called before onAttach, the base context is null and the flag false, so the
        // result is null and no wrapper is built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read only here, together with building the wrapper.
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // Rechecked under the lock so two threads racing past the first check make only one
            // manager.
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
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // A wrapper from an earlier attach must resolve to the same activity; otherwise checkState
        // below fails.
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            StudentNotesFragmentGeneratedInjector injector = (StudentNotesFragmentGeneratedInjector) generatedComponent();
            // Throws ClassCastException unless the concrete class is StudentNotesFragment.
            StudentNotesFragment fragment = (StudentNotesFragment) this;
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
            StudentNotesFragmentGeneratedInjector injector = (StudentNotesFragmentGeneratedInjector) generatedComponent();
            StudentNotesFragment fragment = (StudentNotesFragment) this;
            // nothing is injected; this only null-checks the injector
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a context wrapped around this fragment, keeping factories
        // already set on it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * The default factory is passed with this fragment to DefaultViewModelFactories.getFragmentFactory, and its result is returned in
     * place of the default.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
