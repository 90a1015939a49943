/*
 * Fragment base that builds a component holder lazily and hands out a wrapping Context once
 * attached. Each onAttach overload calls ensureInjected, which builds the va.j_2 context from the
 * fragment's current context, and then runs the injection step only on the first attach.
 * getContext returns that wrapper instead of the raw context, and onGetLayoutInflater clones the
 * inflater against its own va.j_2 wrapper. l creates the shared va.f_2 holder on first use under
 * double-checked locking.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.Z_2;

import app.forest.coroutine.WidgetHelper;
import app.ui.support.SupportUtils;
import app.util3.AppUtils;
import app.widget2.WidgetSettingsFragment;

public abstract class HiltFragmentBase extends WidgetSettingsFragment implements xa.c_2 {
    public va.j_2 componentManager;
    /**
     * It is volatile and written only under componentLock, so the unlocked first read in l sees
     * either null or a fully built holder.
     */
    public volatile va.f_2 componentHolder;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads check this flag, so the injection step runs once even if both fire.
     */
    public boolean injected = false;
    public boolean disableGetContext;

    @Override
    public final Object c() {
        return l().c();
    }

    @Override
    public final Z_2 getDefaultViewModelProviderFactory() {
        return AppUtils.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new va.j_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a different activity fails here, because componentManager was built from
        // the first context and ensureInjected never rebuilds it.
        WidgetHelper.checkState(this.componentManager == null || va.f_2.d(this.componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Null check on the generated injector
        ((SemanticsNode) ((ChartValueMode) this).c()).getClass();
    }

    @Override
    public final va.f_2 l() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new va.f_2(this);
                }
            }
        }
        return this.componentHolder;
    }

    public final void ensureInjected() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new va.j_2(context, this);
            this.disableGetContext = SupportUtils.isDisableFragmentFix(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Null check on the generated injector
        ((SemanticsNode) ((ChartValueMode) this).c()).getClass();
    }

    @Override
    public final Context getContext() {
        // After detach super.getContext() is null, so null is returned unless disableGetContext
        // keeps the wrapper reachable.
        if (super.getContext() != null || this.disableGetContext) {
            ensureInjected();
            return this.componentManager;
        }
        return null;
    }
}
