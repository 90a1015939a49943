/*
 * A two-argument suspend lambda that applies an on/off flag to one of four targets, chosen by mode
 * and held in data. Mode 0 sends a feature enable or disable intent from a HomeViewModel's
 * context. Mode 1 shows or hides a WeeklyReportFragment layout, and mode 2 enables or disables
 * RescheduleReceiver for a Context. Any other value updates a HomeFragment's About badge. invoke
 * builds a fresh copy through create carrying the flag and runs invokeSuspend on it at once.
 */
package app.home;

import app.weeklyreport.WeeklyReportFragment;
import app.home2.HomeMenuProvider;
import app.home2.HomeFragment;
import app.coroutine.context.Continuation;
import app.coroutine2.ArityLambda;
import app.coroutines.CoroutineSingletons;
import app.registry.ContentUtils;
import app.logging2.LogHelper;
import app.core.Pair2;
import app.core.Unit;
import app.functions.Function2;
import app.concurrent.CoroutineScope;
import app.intent.IntentUtils;
import app.work.ComponentToggle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

public final class FeatureToggleAction extends ArityLambda implements Function2 {
    /**
     * Picks both the cast applied to data and the branch taken in create, invoke and
     * invokeSuspend, and values other than 0, 1 and 2 all act as 3.
     */
    public final int mode;
    public final Object data;
    /**
     * This constructor leaves it false, and create assigns it after building each copy in modes 1
     * to 3.
     */
    public boolean enabled;

    public FeatureToggleAction(Object data, Continuation completion, int mode) {

        super(2, completion);
        this.mode = mode;
        this.data = data;

    }

    @Override
    public final Continuation create(Object continuation, Continuation obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores the first argument and copies this instance's own flag through
                // the mode-0 constructor.
                return new FeatureToggleAction(this.enabled, (HomeViewModel) this.data, obj);
            case 1:
                Boolean reportEnabled = (Boolean) continuation;
                // Unboxing here throws NullPointerException for a null flag before any copy is
                // made.
                reportEnabled.booleanValue();
                FeatureToggleAction reportAction = new FeatureToggleAction((WeeklyReportFragment) this.data, obj, 1);
                reportAction.enabled = reportEnabled.booleanValue();
                return reportAction;
            case 2:
                Boolean receiverEnabled = (Boolean) continuation;
                receiverEnabled.booleanValue();
                FeatureToggleAction receiverAction = new FeatureToggleAction((Context) this.data, obj, 2);
                receiverAction.enabled = receiverEnabled.booleanValue();
                return receiverAction;
            default:
                Boolean fragmentEnabled = (Boolean) continuation;
                fragmentEnabled.booleanValue();
                FeatureToggleAction fragmentAction = new FeatureToggleAction((HomeFragment) this.data, obj, 3);
                fragmentAction.enabled = fragmentEnabled.booleanValue();
                return fragmentAction;
        }
    }

    @Override // Function2
    public final Object invoke(Object value, Object value1) {
        Unit invoke;
        switch (this.mode) {
            case 0:
                // Mode 0 expects a CoroutineScope first, which create then ignores. The copy runs
                // synchronously with Unit as its resume value, and Unit is returned whatever the
                // copy returns.
                FeatureToggleAction viewModelAction = (FeatureToggleAction) create((CoroutineScope) value, (Continuation) value1);
                invoke = Unit.INSTANCE;
                viewModelAction.invokeSuspend(invoke);
                return invoke;
            case 1:
                // The Boolean is unboxed and reboxed on its way into create, so a null first
                // argument fails here.
                FeatureToggleAction reportAction = (FeatureToggleAction) create(((Boolean) value).booleanValue(), (Continuation) value1);
                invoke = Unit.INSTANCE;
                reportAction.invokeSuspend(invoke);
                return invoke;
            case 2:
                FeatureToggleAction receiverAction = (FeatureToggleAction) create(((Boolean) value).booleanValue(), (Continuation) value1);
                invoke = Unit.INSTANCE;
                receiverAction.invokeSuspend(invoke);
                return invoke;
            default:
                FeatureToggleAction fragmentAction = (FeatureToggleAction) create(((Boolean) value).booleanValue(), (Continuation) value1);
                invoke = Unit.INSTANCE;
                fragmentAction.invokeSuspend(invoke);
                return invoke;
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                CoroutineSingletons viewModelSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value goes through ContentUtils.throwIfFailed before any side effect,
                // and the COROUTINE_SUSPENDED local is never returned, so every branch completes
                // with Unit.
                ContentUtils.throwIfFailed(value);

                HomeViewModel viewModel = (HomeViewModel) this.data;

                // 기능 활성화 여부에 따라 서비스 활성화/비활성화 인텐트를 보낸다.
                if (this.enabled) {
                    // The same Intent object is passed as both intent arguments of dispatch,
                    // together with the view model's context.
                    Intent intent = new Intent("com.samsung.android.forest.service.action.FEATURE_ENABLE_SERVICE");
                    IntentUtils.dispatch(viewModel.context, intent, intent);
                } else {
                    Intent intent = new Intent("com.samsung.android.forest.service.action.FEATURE_DISABLE_SERVICE");
                    IntentUtils.dispatch(viewModel.context, intent, intent);
                }
                return unit;
            case 1:
                CoroutineSingletons reportSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(value);
                boolean enabled = ((boolean) this.enabled);
                WeeklyReportFragment weeklyReportFragment = (WeeklyReportFragment) this.data;
                // Key 2 of the fragment's des map holds a Pair2 whose second element is cast to
                // LinearLayout, and a missing entry makes this mode do nothing.
                Pair2 pair = (Pair2) weeklyReportFragment.des.get(Integer.valueOf(2));
                if (pair != null) {
                    Object layout = pair.second;
                    // 0 is View.VISIBLE and 8 is View.GONE, so a disabled report also gives up its
                    // layout space.
                    if (enabled) {
                        ((LinearLayout) layout).setVisibility(0);
                    } else {
                        ((LinearLayout) layout).setVisibility(8);
                    }
                }
                return unit;
            case 2:
                CoroutineSingletons receiverSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(value);
                Context context = (Context) this.data;
                ComponentToggle.setEnabled(context, RescheduleReceiver.class, ((boolean) this.enabled));
                return unit;
            default:
                CoroutineSingletons fragmentSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(value);

                boolean appUpdate = this.enabled;
                // Logs the flag under the HomeFragment tag before touching the menu.
                LogHelper.infoTagged("HomeFragment", "app update = " + appUpdate);

                HomeFragment homeFragment = (HomeFragment) this.data;
                HomeMenuProvider menuProvider = homeFragment.menuProvider;
                // A missing menu provider skips both storing pendingBadge and applying the badge.
                if (menuProvider != null) {
                    menuProvider.pendingBadge = appUpdate;
                    menuProvider.setAboutBadge(appUpdate);
                }
                Activity activity = homeFragment.getActivity();
                // Invalidating the options menu makes the activity rebuild it so the badge change
                // shows, and a fragment with no activity skips this.
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                return unit;
        }
    }

    /**
     * Unlike the general constructor this sets enabled directly, which create relies on when
     * copying in mode 0.
     */
    public FeatureToggleAction(boolean enabled, HomeViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.mode = 0;
        this.enabled = enabled;
        this.data = viewModel;
    }
}
