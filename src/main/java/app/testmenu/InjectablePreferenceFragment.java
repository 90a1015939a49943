package app.testmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di4.ViewModelComponentImpl;

/**
 * Preference fragment that builds its own context and runs field injection itself on attach,
 * instead of relying on the base fragment.
 */
public abstract class InjectablePreferenceFragment extends androidx.preference.s_2 implements xa.c_2 {
    public boolean contextCreated;
    public volatile va.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public va.j_2 componentContext;
    public boolean injected = false;

    @Override
    public final Object c() {
        return l().c();
    }

    @Override
    public final Context getContext() {
        // Returns null only while the base fragment has no context and contextCreated was never
        // set; otherwise the wrapped component context is returned.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.a_2.z(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final va.f_2 l() {
        // Double-checked locking: the field is volatile, so a manager built under the lock is seen
        // fully built by other threads, and only one is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new va.f_2(this);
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
        // The inflater is cloned with a per-fragment context so views inflated here use it rather
        // than the plain base context.
        return onGetLayoutInflater.cloneInContext(new va.j_2(onGetLayoutInflater, this));
    }

    public final void initializeContext() {
        // Built once; later calls keep the first wrapper even if the base context changes.
        if (this.componentContext == null) {
            this.componentContext =
                    new va.j_2(super.getContext(), this);
            this.contextCreated = n5.a_2.t(super.getContext());
        }
    }

    public final void injectFragment() {
        // The flag makes injection run once, although both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            TestMenuFragment_GeneratedInjector
                    testMenuFragment_GeneratedInjector = ((TestMenuFragment_GeneratedInjector)
                    this.c());
            TestMenuFragment testMenuFragment =
                    ((TestMenuFragment) this);
            ViewModelComponentImpl viewModelComponentImpl =
                    (ViewModelComponentImpl) testMenuFragment_GeneratedInjector;
            // testModePref is assigned only here, so it stays null until the fragment is first
            // attached.
            testMenuFragment.testModePref = new MdeTestPreference(
                    viewModelComponentImpl.singletonComponent.appUpdateUseCase());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        va.j_2 localFragmentContextWrapper = this.componentContext;
        // Fails when the fragment is attached again to an activity other than the one its context
        // wrapper was built from.
        K7.l_2.p(localFragmentContextWrapper == null || va.f_2.d(localFragmentContextWrapper)
                == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }
}
