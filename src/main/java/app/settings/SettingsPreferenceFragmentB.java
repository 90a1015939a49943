/*
 * Base preference fragment for SettingsFragment that takes part in Hilt injection. It wraps the
 * host context in a Hilt context wrapper, builds the fragment component manager once on demand,
 * and routes the default view-model factory and layout inflater through Hilt. Injection runs once
 * on first attach, guarded by the injected flag that both onAttach overloads share. Building the
 * preference screen is left to subclasses through loadPreferences.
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

public abstract class SettingsPreferenceFragmentB extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextAvailable;
    /**
     * volatile so the double-checked creation in componentManager hands other threads a fully
     * built manager.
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
        // two threads from both creating a manager.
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
        // When the host has an activity, Fragment.onAttach(Context) calls onAttach(Activity), so
        // the check and injection there usually run first. The injected flag then stops a second
        // run here.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SettingsFragmentInjector injector = ((SettingsFragmentInjector) generatedComponent());
            // Throws ClassCastException unless the concrete class is a SettingsFragment.
            SettingsFragment settingsFragment = (SettingsFragment) this;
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
     * Builds the wrapper only once. Nothing here clears it or contextAvailable afterwards, which
     * getContext relies on after detach.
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
            SettingsFragmentInjector injector = ((SettingsFragmentInjector) generatedComponent());
            SettingsFragment settingsFragment = (SettingsFragment) this;
            injector.getClass();
        }
    }

    /** Adds the screen's preferences (the preference XML for [rootKey]). */
    public abstract void loadPreferences(String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Only rootKey is forwarded; the saved-state bundle is not passed on to loadPreferences.
        loadPreferences(rootKey);
    }
}
