/*
 * Serves as the Hilt base for the documents fragment on BaseFragmentVM. Attaching wraps the host
 * context, checks a repeated attach against the same activity, and then runs inject once. inject
 * gives the fragment a new DispatchersProvider in its mapper field and a new DownloadFileManager.
 * getContext and onGetLayoutInflater return the wrapped context, and view models come through
 * Hilt's fragment factory.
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

import app.util.DispatchersProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import documents.DocumentsFragment_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;

import injection.ApplicationComponent;

import download.DownloadFileManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_DocumentsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean hasParentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Becomes true after the first inject call. Both onAttach overloads run inject, and this flag
   * turns the later calls into no-ops.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null before attach. hasParentContext only becomes true after a wrapper exists, so in
    // that case this always returns the cached wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Evaluated once, with the first host context. It decides whether getContext may still
      // return the wrapper after the host context is gone.
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    boolean sameActivity = true;
    ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = componentContext;
    if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
      sameActivity = false;
    }
    // Throws IllegalStateException when an earlier wrapper belongs to another activity.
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
    if (!injected) {
      injected = true;
      DocumentsFragment_GeneratedInjector injector = (DocumentsFragment_GeneratedInjector) generatedComponent();
      DocumentsFragment fragment = (DocumentsFragment) this;
      ((ApplicationComponent) injector).getClass();
      // Both objects are built here with no arguments rather than taken from the component, so
      // each fragment instance gets its own.
      fragment.mapper = new DispatchersProvider();
      fragment.downloadFileManager = new DownloadFileManager();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through this clone hands the fragment's views the wrapped component context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles the view models it knows and falls back to the inherited factory for
    // the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
