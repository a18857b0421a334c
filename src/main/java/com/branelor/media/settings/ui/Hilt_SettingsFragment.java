package com.branelor.media.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.injection.AppComponentImpl;

import data.SettingsRepository;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import app.media.settings.SettingsFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for SettingsFragment. It builds the Hilt component on first use and wraps the
 * fragment's context.
 */
public abstract class Hilt_SettingsFragment<LayoutBinding extends ViewDataBinding>
        extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public boolean usesActivityContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void I(Activity activity) {
    e0_3 = true;
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The check holds with no wrapper yet, or when the activity is the one the existing wrapper
    // resolves to.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    // Both attach paths call injectFragment, and its flag keeps injection to a single run.
    injectFragment();
  }

  @Override
  public final void J(Context context) {
    super.J(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final LayoutInflater P(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.P(savedInstanceState);
    // Inflated views receive the FragmentContextWrapper, not the plain inflater context.
    return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
  }

  @Override
  public final Object d() {
    // Double-checked locking. volatile makes a non-null componentManager visible as fully built.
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
    // The wrapper is built once. usesActivityContext keeps the value from that first call.
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.s(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
    }
  }

  @Override
  public final Context s() {
    // Null is returned only without a base context and when the wrapper was not activity-backed.
    if (super.s() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void injectFragment() {
    // The flag is set before any provider call, so a repeat attach never injects again.
    if (!injected) {
      injected = true;
      SettingsFragmentComponent component = (SettingsFragmentComponent) d();
      SettingsFragment fragment = (SettingsFragment) this;
      AppComponentImpl componentImpl = (AppComponentImpl) component;
      SettingsRepository settingsRepository = (SettingsRepository) componentImpl.activityComponent.settingsRepositoryProvider.get();
      // injectedString comes from the singleton component, while the repository above comes from
      // the activity component.
      fragment.injectedString = (String) componentImpl.singletonComponent.stringProvider.get();
    }
  }

  @Override
  public final ViewModelProvider.Factory h() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.h());
  }
}
