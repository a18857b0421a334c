/*
 * Serves as the Hilt base for the document-preview fragment on BaseFragmentVM. Attaching wraps the
 * host context, checks a repeated attach against the same activity, and then calls inject. On its
 * first run, inject fills the fragment's documentsHelper. getContext and onGetLayoutInflater
 * return the wrapped context, the component manager is built lazily once, and view models come
 * through Hilt's fragment factory.
 */
package com.branelor.materials.documents.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import documents.DocumentPreviewFragment_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;

import injection.ApplicationComponent;

import presenter.DocumentsHelper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_DocumentPreviewFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * Read from FragmentGetContextFix when the wrapper is first made. A true value keeps
     * getContext returning the wrapper once the host context is null.
     */
    public boolean hasParentContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // The wrapper is created from the first context seen, and later calls keep it even if
            // the host changes. For that reason, onAttach(Activity) checks the activity before
            // reaching this.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before the first attach, and after detach unless hasParentContext is set.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        // Throws IllegalStateException when a wrapper already exists and points at a different
        // activity than the one now attaching.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    public final void inject() {
        // Both onAttach overloads call inject, and the flag lets only the first call assign the
        // field, so a later attach keeps the same documentsHelper.
        if (!this.injected) {
            this.injected = true;
            DocumentPreviewFragment_GeneratedInjector injector = (DocumentPreviewFragment_GeneratedInjector) generatedComponent();
            DocumentPreviewFragment fragment = (DocumentPreviewFragment) this;
            ((ApplicationComponent) injector).getClass();
            // The helper is a new DocumentsHelper made here rather than one taken from the
            // component.
            fragment.documentsHelper = new DocumentsHelper();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone get the component context wrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
