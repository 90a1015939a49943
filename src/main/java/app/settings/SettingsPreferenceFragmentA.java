package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.forest.coroutine.WidgetHelper;
import app.hilt.ComponentManager;
import app.hilt.FragmentContextWrapper;
import app.hilt.component.GeneratedComponentOwner;
import app.ui.support.SupportUtils;
import app.util3.AppUtils;

public abstract class SettingsPreferenceFragmentA extends PreferenceFragmentCompat implements GeneratedComponentOwner {
    public FragmentContextWrapper contextWrapper;
    public boolean contextAvailable;
    /**
     * Created lazily with double-checked locking. volatile lets other threads see the fully built
     * instance.
     */
    public volatile ComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while no context exists and contextAvailable is false. Otherwise
        // callers always get the wrapper, never the raw context.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads share this flag, so injection runs at most once per instance.
        if (!injected) {
            injected = true;
            FragmentInjector injector = ((FragmentInjector) generatedComponent());
            // Throws ClassCastException unless the concrete class is a BaseHomeFragment.
            BaseHomeFragment baseHomeFragment = (BaseHomeFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that wraps this inflater and fragment.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        // Built once. contextAvailable is taken from the first context seen and never updated
        // afterwards.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new FragmentContextWrapper(context, this);
            contextAvailable = SupportUtils.isDisableFragmentFix(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = contextWrapper;
        // Fails fast when a reattach brings a different activity, since the wrapper would still
        // point at the old one.
        WidgetHelper.checkState(fragmentContextWrapper == null
                        || ComponentManager.unwrapActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = ((FragmentInjector) generatedComponent());
            BaseHomeFragment baseHomeFragment = (BaseHomeFragment) this;
            injector.getClass();
        }
    }
}
