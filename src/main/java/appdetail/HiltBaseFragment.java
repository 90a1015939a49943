/*
 * Base fragment that hooks into the dependency component system. It lazily creates one
 * ComponentManager and wraps the fragment's context in a FragmentContextWrapper. On the first
 * onAttach of either overload it resolves its generated component once. getContext and the layout
 * inflater hand out the wrapper instead of the plain context, and view models come from
 * ViewModelFactoryHelper wrapping the default factory.
 */
package appdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.summary.SummaryFragment;

import app.inject.factory.ViewModelFactoryHelper;
import app.inject.managers.ComponentManager;
import app.inject.managers.FragmentContextWrapper;

import app.forest.coroutine.WidgetHelper;

import app.ui.support.Clearable;

import app.util2.GeneratedComponentOwner;

public abstract class HiltBaseFragment extends SummaryFragment implements GeneratedComponentOwner {
    /**
     * volatile so the unlocked null check in getComponentManager sees a fully built manager
     * created on another thread.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public FragmentContextWrapper contextWrapper;
    public boolean disableFragmentFix;
    /**
     * Set on the first attach so that later onAttach calls, including those through the other
     * overload, skip resolving the component.
     */
    public boolean injectedOnAttach = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Once detached, super.getContext() is null and this returns null, unless the fix is
        // disabled, in which case the wrapper made earlier is returned.
        if (super.getContext() == null && !this.disableFragmentFix) {
            return null;
        }
        ensureComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injectedOnAttach) {
            this.injectedOnAttach = true;
            // Resolves the injector for this fragment; it has no members to inject.
            BaseUsageFragmentInjector injector = (BaseUsageFragmentInjector) generatedComponent();
            BaseUsageFragment fragment = (BaseUsageFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a fragment wrapper makes views inflated here see the
        // fragment's wrapped context.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentManager() {
        // The wrapper and the flag are made only once, from the context present on the first call;
        // later calls do nothing.
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.disableFragmentFix = Clearable.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach passes only for the activity the wrapper already belongs to, since the
        // wrapper is never rebuilt.
        WidgetHelper.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injectedOnAttach) {
            this.injectedOnAttach = true;
            // Resolves the injector for this fragment; it has no members to inject.
            BaseUsageFragmentInjector injector = (BaseUsageFragmentInjector) generatedComponent();
            BaseUsageFragment fragment = (BaseUsageFragment) this;
        }
    }
}
