/*
 * Connects DiningFragment to Hilt before its own code runs. Either onAttach overload builds a
 * component context around the host context and resolves the generated component, guarded so this
 * happens once. The component manager is created lazily and shared by all callers. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory route through Hilt, so inflated views
 * and view models can reach the fragment's component.
 */
package com.branelor.media.dining.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.dining.ui.DiningFragmentGeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_DiningFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  /**
   * Read without a lock on the fast path, so it is volatile to make a manager built on another
   * thread visible when complete.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Holds the concrete wrapper type, so creating it needs the cast in ensureComponentContext.
   */
  public FragmentContextWrapper componentContext;

  /**
   * Captured once when the wrapper is built, and consulted by getContext whenever the host context
   * is null.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Deprecated
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reattaching to a different activity than the one behind the existing wrapper fails this
    // check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    // The flag is shared by both onAttach overloads, so only the first attach resolves the
    // component.
    if (!injected) {
      injected = true;
      DiningFragmentGeneratedInjector injector = (DiningFragmentGeneratedInjector) generatedComponent();
      DiningFragment fragment = (DiningFragment) this;
      // Null check on the resolved injector
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      DiningFragmentGeneratedInjector injector = (DiningFragmentGeneratedInjector) generatedComponent();
      DiningFragment fragment = (DiningFragment) this;
      // Null check on the resolved injector
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context ties views inflated by this fragment to its Hilt component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // A second null check inside the lock stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      Context parentContext = super.getContext();
      // The cast expects createContextWrapper to return a FragmentContextWrapper, and any other
      // type throws ClassCastException here.
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(parentContext, this);
      // The flag is read from the same host context used for the wrapper, and only on this first
      // build.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Without a host context, only hand out the wrapper when the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is passed in as the fallback beneath Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
