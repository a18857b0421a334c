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

import app.media.settings.TimezoneListFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for TimezoneListFragment. It creates the Hilt component lazily and wraps the
 * fragment's context.
 */
public abstract class Hilt_TimezoneListFragment<LayoutBinding extends ViewDataBinding>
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
    // The check holds on the first attach, and later only when the activity matches the one found
    // through the existing wrapper.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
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
    // Views inflated here receive the fragment-scoped FragmentContextWrapper.
    return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
  }

  @Override
  public final Object d() {
    // Double-checked locking on componentLock. volatile makes the unlocked null check reliable.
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
      // Only the first call creates the wrapper and sets usesActivityContext.
      contextWrapper = new FragmentContextWrapper(super.s(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
    }
  }

  @Override
  public final Context s() {
    // Null is returned only while super.s() is null and the wrapper was not built from an activity
    // context.
    if (super.s() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void injectFragment() {
    // The flag is set first, so injection happens at most once per instance.
    if (!injected) {
      injected = true;
      TimezoneListFragmentComponent component = (TimezoneListFragmentComponent) d();
      TimezoneListFragment fragment = (TimezoneListFragment) this;
      // The repository is resolved from its provider but not stored.
      SettingsRepository settingsRepository = (SettingsRepository) ((AppComponentImpl) component).activityComponent.settingsRepositoryProvider.get();
    }
  }

  @Override
  public final ViewModelProvider.Factory h() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.h());
  }
}
