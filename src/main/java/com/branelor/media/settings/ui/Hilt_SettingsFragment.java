/*
 * Adds Hilt support to a data-binding fragment built on BaseFragment. Both attach overloads call
 * super first so that super.getContext() is set. initContextWrapper then wraps that context once
 * and records the get-context flag, and injectFragment has the lazily built component inject this
 * instance once. getContext and onGetLayoutInflater expose the wrapper, and generatedComponent
 * creates its single FragmentComponentManager under componentLock on the first call.
 */
package com.branelor.media.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import app.media.settings.SettingsFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SettingsFragment<LayoutBinding extends ViewDataBinding>
        extends BaseFragment<LayoutBinding> implements GeneratedComponentManager {
  /**
   * Built from the first host context and never replaced, so later attaches reuse it.
   */
  public ContextWrapper contextWrapper;

  public boolean usesActivityContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Only the activity overload verifies that the existing wrapper belongs to the activity now
    // attaching; a mismatch throws IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The outer check avoids locking on every call once the manager exists; volatile on
    // componentManager makes the unlocked read see a fully built object.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // While attached, super.getContext() is non-null and the wrapper is returned. After detach,
    // the result depends on the fix flag read when the wrapper was built.
    if (super.getContext() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void injectFragment() {
    if (!injected) {
      injected = true;
      SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
      SettingsFragment fragment = (SettingsFragment) this;
      // The component sets the fragment's injected fields.
      component.injectSettingsFragment(fragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
