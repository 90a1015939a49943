/*
 * Hilt base for a preference screen. It lazily builds a FragmentComponentManager, wraps the attach
 * context in a component context, and injects the fragment once on attach. Both onAttach overloads
 * run initializeContext and then injectFragment. getContext and onGetLayoutInflater hand out the
 * wrapped context, so callers and inflated views see the component context. Injection fills
 * TestMenuFragment's testMde with an MdeTestPreference built around the app component's
 * ServerConfigurer.
 */
package app.testmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di4.ViewModelComponentImpl;
import android.content.ContextWrapper;
import androidx.preference.PreferenceFragmentCompat;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import data.repository.ServerConfigurer;

public abstract class InjectablePreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    /**
     * Set from FragmentGetContextFix when the wrapper is built. When it is true, getContext keeps
     * returning the wrapper even after super.getContext() has become null.
     */
    public boolean contextCreated;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper componentContext;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context wrapped for this fragment instead of
        // the plain host context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // The flag makes injection run once, whichever onAttach overload reaches it first.
        if (!this.injected) {
            this.injected = true;
            TestMenuFragmentInjector
                    testMenuFragment_GeneratedInjector = ((TestMenuFragmentInjector)
                    this.generatedComponent());
            // Requires this object to be a TestMenuFragment, and the component to be both a
            // TestMenuFragmentInjector and a ViewModelComponentImpl. Otherwise a cast throws
            // ClassCastException.
            TestMenuFragment testMenuFragment =
                    ((TestMenuFragment) this);
            ViewModelComponentImpl viewModelComponentImpl =
                    (ViewModelComponentImpl) testMenuFragment_GeneratedInjector;
            testMenuFragment.testMde = new MdeTestPreference(
                    (ServerConfigurer) viewModelComponentImpl.appComponent.serverConfigurerProvider.get());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper localFragmentContextWrapper = this.componentContext;
        // If a wrapper already exists from an earlier attach, its activity must be the one now
        // attaching. A different activity fails the check with the given message.
        Preconditions.checkState(localFragmentContextWrapper == null || FragmentComponentManager.findActivity(localFragmentContextWrapper)
                == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }
}
