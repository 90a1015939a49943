/*
 * Fragment base that wraps its host context in a Hilt component context and runs injection once
 * per instance. Either onAttach overload builds the wrapper lazily through initComponentContext,
 * then calls injectOnce. getContext and the layout inflater both hand out wrapped contexts. The
 * wrapper is created once and kept, so the Activity overload checks that a repeated attach comes
 * from the same activity.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltComponentFragment extends BaseInjectedFragment {
    public ContextWrapper componentContext2;
    public boolean contextReady;
    public boolean injected2 = false;

    @Override
    public final Context getContext() {
        // Returns null only while the framework context is gone and contextReady is false. With
        // contextReady set, the cached wrapper is still returned after detach.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentContext();
        return this.componentContext2;
    }

    @Override
    public final void injectOnce() {
        if (!this.injected2) {
            // The flag is set before the component is fetched, so a second attach skips the
            // component lookup.
            this.injected2 = true;
            ((HomeCardInjector) ((InsightFragment) this).generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext2 == null) {
            Context context = super.getContext();
            this.componentContext2 = FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read only when the wrapper is first built, because later calls skip this
            // block.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext2;
        // A wrapper left from an earlier attach must resolve to this same activity, otherwise
        // checkState fails with the message below.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }
}
