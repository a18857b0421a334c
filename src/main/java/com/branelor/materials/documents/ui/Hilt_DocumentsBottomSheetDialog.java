/*
 * Serves as the Hilt base for a documents bottom-sheet dialog built on BottomSheetDialogFragment.
 * It wraps the host context on attach and rejects a re-attach to a different activity. On the
 * first attach it pulls a DocumentsInteractionPresenter from the singleton component into the
 * dialog. getContext and onGetLayoutInflater return the wrapped context, and the component manager
 * is created lazily once and shared.
 */
package com.branelor.materials.documents.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import documents.DocumentsBottomSheetDialog_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;

import injection.ApplicationComponent;

import presenter.DocumentsInteractionPresenter;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_DocumentsBottomSheetDialog extends BottomSheetDialogFragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean hasParentContext;

  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager published by
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // This is double-checked locking. The outer test skips the lock after the first build, and the
    // inner one stops two threads from each making a manager.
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
    // Returns null until the first attach supplies a host context, and after detach unless
    // hasParentContext was set.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    boolean sameActivity = true;
    ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = componentContext;
    // Only a wrapper from an earlier attach is checked. On a first attach the wrapper is null, so
    // the check passes.
    if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
      sameActivity = false;
    }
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
      DocumentsBottomSheetDialog_GeneratedInjector injector = (DocumentsBottomSheetDialog_GeneratedInjector) generatedComponent();
      ((DocumentsBottomSheetDialog) this).documentsInteractionPresenter = (DocumentsInteractionPresenter) ((ApplicationComponent) injector).singletonComponent.presenterProvider.get();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated from this clone get the wrapped context and can reach the fragment's
    // component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
