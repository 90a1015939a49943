/*
 * Fragment base that wraps its host context in a FragmentContextWrapper and runs injection once
 * per instance. Either onAttach overload builds the wrapper lazily, then calls injectOnce.
 * getContext and the inflater return wrapped contexts. Because the wrapper is kept after the first
 * build, the Activity overload requires a repeat attach to come from the same activity.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.forest.coroutine.WidgetHelper;
import injection.ComponentManager;
import injection.FragmentContextWrapper;
import app.ui.support.SupportUtils;

public abstract class HiltFragment extends BaseInjectedFragment {
    public FragmentContextWrapper componentContext3;
    public boolean contextReady;
    public boolean injected3 = false;

    @Override
    public final Context getContext() {
        // Null is returned only when detached and contextReady is false. Otherwise the cached
        // wrapper is returned, and it is created here if it is missing.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentContext();
        return this.componentContext3;
    }

    @Override
    public final void injectOnce() {
        if (!this.injected3) {
            // The flag is set first, so repeated attaches fetch the component only once.
            this.injected3 = true;
            ((SubheaderSpec) ((AppDataPayload) this).generatedComponent()).getClass();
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
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext3 == null) {
            Context context = super.getContext();
            this.componentContext3 = new FragmentContextWrapper(context, this);
            // SupportUtils decides contextReady once, when the wrapper is first made.
            this.contextReady = SupportUtils.isDisableFragmentFix(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext3;
        // An existing wrapper must map back to this activity before init runs; a different
        // activity fails checkState.
        WidgetHelper.checkState(componentContext == null || ComponentManager.getActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }
}
