/*
 * Provides the fragment context through a Hilt component wrapper that is built lazily and then
 * kept, and runs injection once on attach. Both onAttach overloads first make sure the wrapper
 * exists and then call injectOnce. getContext returns the wrapper instead of the host context.
 * onGetLayoutInflater wraps the inflater as well, so inflated views also resolve the component
 * context.
 */
package app.fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseInjectedFragment extends app.home2.BaseInjectedFragment {

    public boolean injected4;
    public ContextWrapper wrappedContext;
    public boolean usesInjectedContext;

    public BaseInjectedFragment() {
        injected4 = false;
    }

    @Override
    public final Context getContext() {
        // A null host context normally yields null, but when the fix flag is set the wrapper built
        // during attach keeps being returned even after the host context is gone.
        if (super.getContext() == null && !usesInjectedContext) {
            return null;
        } else {
            ensureContext();
            return wrappedContext;
        }
    }

    public final void ensureContext() {
        // The wrapper is built on the first call only, so it stays tied to the host context seen
        // first; later calls reuse it.
        if (wrappedContext == null) {
            wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The first attach always passes because no wrapper exists yet; a later attach must come
        // from the same activity the existing wrapper belongs to.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is made around the inflater on each call, independent of wrappedContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectOnce() {
        // Both onAttach overloads call this, so the flag keeps the body to a single run per
        // instance.
        if (!injected4) {
            injected4 = true;
            BaseFragmentInjector component = ((BaseFragmentInjector) this.generatedComponent());
            HomeAppTimerFragment fragment = (HomeAppTimerFragment) this;
            // only verifies that the component exists
            component.getClass();
        }
    }
}
