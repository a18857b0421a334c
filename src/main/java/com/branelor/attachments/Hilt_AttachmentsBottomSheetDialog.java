/*
 * Gives a bottom-sheet dialog fragment the same Hilt wiring. The first attach creates a
 * ContextWrapper and fetches the dialog's component exactly once, tracked by the injected flag.
 * getContext and onGetLayoutInflater hand out that wrapper, or a fresh one, instead of the host
 * context. componentManager is created lazily under componentManagerLock and is then reused for
 * every generatedComponent call.
 */
package com.branelor.attachments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import generated.AttachmentsBottomSheetDialogInjector;

public abstract class Hilt_AttachmentsBottomSheetDialog
    extends BottomSheetDialogFragment
    implements GeneratedComponentManager {
  // Generated Component
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AttachmentsBottomSheetDialog() {}

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reattaching to a different activity than the one behind the existing wrapper fails this
    // check and throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The context must be wrapped before the component is requested in the block below.
    initializeComponentContext();
    // Both onAttach overloads can run during one attach; only the first one past this flag fetches
    // the component.
    if (!injected) {
      injected = true;
      // Only the component and dialog types are checked here.
      AttachmentsBottomSheetDialogInjector injector = (AttachmentsBottomSheetDialogInjector) generatedComponent();
      AttachmentsBottomSheetDialog dialog = (AttachmentsBottomSheetDialog) this;
      // The only use of the injector is this call, which throws NullPointerException on a null
      // component.
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // No same-activity check here; a wrapper made on an earlier attach is kept as it is.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Only the component and dialog types are checked here.
      AttachmentsBottomSheetDialogInjector injector = (AttachmentsBottomSheetDialogInjector) generatedComponent();
      AttachmentsBottomSheetDialog dialog = (AttachmentsBottomSheetDialog) this;
      injector.getClass();
    }
  }

  // Context wrapper returned by getContext(); created lazily.
  public ContextWrapper componentContext;

  /**
   * Records what FragmentGetContextFix reports for the host context at the moment the wrapper is
   * created; it is never updated after that.
   */
  public boolean contextAlwaysAvailable;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper around the inflater's own context, so views inflated in this
    // dialog see Hilt's context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile read plus the second check under the lock create exactly one manager, even with
    // concurrent callers.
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
      // The field's type is plain ContextWrapper, so the result of createContextWrapper is stored
      // without a cast.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAlwaysAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before the first attach, this returns null unless the flag is already true. Once a wrapper
    // exists with the flag set, the wrapper is returned even when the host context is null.
    if (super.getContext() == null && !contextAlwaysAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the superclass's default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
