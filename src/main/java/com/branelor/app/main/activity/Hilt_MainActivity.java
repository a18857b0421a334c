/*
 * Hilt base for MainActivity. The constructor registers a context-available listener, and
 * generatedComponent lazily builds one ActivityComponentManager per activity. View models are
 * obtained through a factory that Hilt wraps around the default one.
 */
package com.branelor.app.main.activity;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseActivity;

import contextlisteners.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MainActivity<LayoutBinding extends ViewDataBinding> extends BaseActivity<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Volatile so that the manager published under componentLock is visible in full to unlocked
     * readers.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    
    public Hilt_MainActivity() {
        // Registered in the constructor so the listener is in place before onCreate dispatches
        // context-available events.
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked: only the first caller that finds no manager creates one under the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses the activity form of Hilt's factory, which wraps the default factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
