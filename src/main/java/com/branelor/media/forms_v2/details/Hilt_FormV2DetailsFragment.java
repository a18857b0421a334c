/*
 * Hilt base class for the form details fragment, giving it an injection component and a context
 * wrapped by Hilt. The superclass attaches first in each onAttach, after which the wrapper is
 * created once and the injected flag lets the injection step run a single time. generatedComponent
 * builds its manager lazily under componentManagerLock. The wrapped context is what getContext
 * returns and what the inflater is cloned into, and view models are created through Hilt's default
 * factory.
 */
package com.branelor.media.forms_v2.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import app.forms.ui.FormV2DetailsFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FormV2DetailsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {

    /**
     * Read without the lock on the fast path of generatedComponent, hence volatile; assigned only
     * inside the synchronized block.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Starts false and flips on the first attach, so the injection block does not repeat on later
     * attaches.
     */
    public boolean injected = false;
    public FragmentContextWrapper contextWrapper;
    public boolean hasHiltContext;

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The check passes on first attach, when no wrapper exists, and on a reattach to the same
        // activity; any other reattach fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // No members are injected into this fragment
            FormV2DetailsFragmentInjector injector = (FormV2DetailsFragmentInjector) generatedComponent();
            // Casting fails unless the concrete fragment is a FormV2DetailsFragment and its
            // component implements FormV2DetailsFragmentInjector.
            FormV2DetailsFragment fragment = (FormV2DetailsFragment) this;
        }
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            // No members are injected into this fragment
            FormV2DetailsFragmentInjector injector = (FormV2DetailsFragmentInjector) generatedComponent();
            FormV2DetailsFragment fragment = (FormV2DetailsFragment) this;
        }
    }

    @CallSuper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater keeps the superclass inflater's setup but inflates with the Hilt
        // wrapper as its context.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        if (contextWrapper == null) {
            // Needs the host context, which is set by the super.onAttach call that precedes this
            // method in both callers.
            Context baseContext = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
            // Read once with the wrapper; getContext consults it to decide whether the wrapper
            // outlives the host context.
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context, null is returned unless hasHiltContext is true; otherwise the
        // wrapper is created if needed and returned.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory, which serves as the fallback for view
        // models Hilt does not create.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
