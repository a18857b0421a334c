/*
 * Adds Hilt wiring to the insert-link bottom-sheet dialog. On its first attach it wraps the host
 * context and asks the lazily created component manager for this dialog's component, once only.
 * That wrapper is what getContext returns. The layout inflater is cloned with a new wrapper, and
 * the ViewModel factory goes through Hilt's fragment factory. The injected flag, componentManager
 * and componentContext are set once each and shared by both onAttach overloads and the getters.
 */
package com.branelor.attachments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import fragments.FragmentContexts;

import generated.InsertLinkBottomSheetDialogInjector;

public abstract class Hilt_InsertLinkBottomSheetDialog
    extends BottomSheetDialogFragment
    implements GeneratedComponentManager {
  // Generated Component
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_InsertLinkBottomSheetDialog() {}

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // When a wrapper already exists, its activity must match the attaching one; otherwise
    // checkState throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Called before the component lookup so the wrapper and flag are in place for later getContext
    // calls.
    initializeComponentContext();
    // The androidx Context overload may run this Activity overload too; the flag limits the
    // component fetch to whichever gets here first.
    if (!injected) {
      injected = true;
      // Only the component and dialog types are checked here.
      InsertLinkBottomSheetDialogInjector injector = (InsertLinkBottomSheetDialogInjector) generatedComponent();
      InsertLinkBottomSheetDialog dialog = (InsertLinkBottomSheetDialog) this;
      // The component is fetched and cast, but getClass() is its only use, and it throws
      // NullPointerException on null.
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper from the first attach survives here, because only the Activity overload compares
    // activities.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Only the component and dialog types are checked here.
      InsertLinkBottomSheetDialogInjector injector = (InsertLinkBottomSheetDialogInjector) generatedComponent();
      InsertLinkBottomSheetDialog dialog = (InsertLinkBottomSheetDialog) this;
      injector.getClass();
    }
  }

  // Context wrapper returned by getContext(); created lazily.
  public FragmentContextWrapper componentContext;

  /**
   * Captured from FragmentContexts.isContextAlwaysAvailable for the host context when the wrapper
   * is created, and never reset.
   */
  public boolean contextAlwaysAvailable;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation in this dialog uses a cloned inflater whose context is a fresh Hilt wrapper.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The manager is created at most once: the volatile field gives a lock-free fast path, and the
    // synchronized recheck covers the first, racing calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // The cast to FragmentContextWrapper throws ClassCastException if createContextWrapper ever
      // returns another type.
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAlwaysAvailable = FragmentContexts.isContextAlwaysAvailable(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: a detached dialog with the flag false returns null. With the flag true and a
    // wrapper already built, the wrapper is returned even though the host context is null.
    if (super.getContext() == null && !contextAlwaysAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory in Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
