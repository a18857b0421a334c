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

import app.media.settings.MessagesNotificationsFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for MessagesNotificationsFragment. It builds the Hilt component on first use and
 * wraps the fragment's context.
 */
public abstract class Hilt_MessagesNotificationsFragment<LayoutBinding extends ViewDataBinding>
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
    // The check holds when no wrapper exists yet, or when the activity matches the one found
    // through the existing wrapper.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    // Both attach paths end here. The injected flag inside injectFragment stops a second
    // injection.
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
    // Inflated views receive the FragmentContextWrapper instead of the plain inflater context.
    return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
  }

  @Override
  public final Object d() {
    // Double-checked locking. volatile ensures that a non-null componentManager is fully
    // constructed when another thread reads it.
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
      // The wrapper is created only once. Later calls keep the first usesActivityContext value
      // even if super.s() changes.
      contextWrapper = new FragmentContextWrapper(super.s(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
    }
  }

  @Override
  public final Context s() {
    // Null is returned only while super.s() is null and the wrapper was not activity-backed.
    if (super.s() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void injectFragment() {
    // The flag is set before the component is read, so injection runs at most once per instance.
    if (!injected) {
      injected = true;
      MessagesNotificationsFragmentComponent component = (MessagesNotificationsFragmentComponent) d();
      MessagesNotificationsFragment fragment = (MessagesNotificationsFragment) this;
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
