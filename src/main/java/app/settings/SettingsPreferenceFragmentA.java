/*
 * Base preference fragment that takes part in Hilt injection. It wraps the host context in a Hilt
 * context wrapper, builds the fragment component manager once on demand, and routes the default
 * view-model factory and the layout inflater through Hilt. It runs injection once on first attach;
 * both onAttach overloads share the injected flag and the wrapper.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class SettingsPreferenceFragmentA extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextAvailable;
    /**
     * volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, and after detach unless contextAvailable was set true when
        // the wrapper was made. Otherwise it returns the wrapper, created on first use.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read keeps later calls lock-free, and the second check under the lock stops
        // two threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final void onAttach(Context context) {
        // When the host has an activity, Fragment.onAttach(Context) calls onAttach(Activity). The
        // check and injection there usually run first, and the injected flag keeps injection to
        // one run.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SettingsPreferenceInjector injector = ((SettingsPreferenceInjector) generatedComponent());
            // Throws ClassCastException unless the concrete class is a ManageStorageFragment.
            ManageStorageFragment manageStorageFragment = (ManageStorageFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the Hilt context wrapper instead of the plain
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Builds the wrapper only once. Nothing here clears it or contextAvailable, which getContext
     * relies on after detach.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = contextWrapper;
        // Fails when a wrapper already exists for a different activity, so one fragment instance
        // cannot be reattached to another activity.
        Preconditions.checkState(fragmentContextWrapper == null
                        || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SettingsPreferenceInjector injector = ((SettingsPreferenceInjector) generatedComponent());
            ManageStorageFragment manageStorageFragment = (ManageStorageFragment) this;
            injector.getClass();
        }
    }
}
